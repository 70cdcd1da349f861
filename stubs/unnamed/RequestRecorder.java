package unnamed;

/**
 * Stand-in for the AppsFlyer SDK's debug recorder of API calls: keeps each call's name and
 * arguments.
 */
public final class RequestRecorder {
    private static final RequestRecorder INSTANCE = new RequestRecorder();

    public static RequestRecorder getInstance() {
        return INSTANCE;
    }

    final java.util.List<String> calls = new java.util.ArrayList<>();

    public void record(String call, String... args) {
        calls.add(call + java.util.Arrays.toString(args));
    }
}
