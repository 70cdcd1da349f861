package unnamed;

public class BooleanHolder2 {
    public boolean flag;
    public BooleanHolder2(boolean flag){
        this.flag = flag;
    }
}
