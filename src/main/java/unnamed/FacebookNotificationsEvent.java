package unnamed;

public class FacebookNotificationsEvent {
    public boolean flag;
    public FacebookNotificationsEvent(boolean flag){
        this.flag = flag;
    }
}
