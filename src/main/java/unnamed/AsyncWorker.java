/*
 * Each worker captures the activity's screen generation when it is made. The task runs off the
 * main thread, its outcome is chosen (a result goes to onResult, a thrown error to onError), and
 * the outcome is then posted through the activity's handler.
 */
package unnamed;

import com.talvilor.maxplayultra.MainActivity;

/**
 * The runAsync worker: runs the task on the executor and posts its result, or its error message,
 * to the main thread only while the screen it was started for is still shown.
 */
public final class AsyncWorker implements Runnable {
    public final MainActivity activity;
    public final Task task;
    public final int generation;
    public final TaskCallback onResult;
    public final TaskCallback onError;

    public AsyncWorker(MainActivity activity, Task task, int generation, TaskCallback onResult, TaskCallback onError) {
        this.activity = activity;
        this.task = task;
        this.generation = generation;
        this.onResult = onResult;
        this.onError = onError;
    }

    @Override
    public void run() {
        Object result;
        TaskCallback callback;
        try {
            result = task.run();
            callback = onResult;
        } catch (Throwable e) {
            String message = e.getMessage();
            // A throwable with a null or empty message still gives the user a generic failure text
            // instead of "null" or nothing.
            result = message == null || message.isEmpty() ? "Falha inesperada. Tente novamente." : message;
            callback = onError;
        }
        final Object value = result;
        final TaskCallback target = callback;
        activity.handler.post(() -> {
            // If the screen changed meanwhile, screenGeneration no longer matches and the outcome
            // is dropped, so stale results never touch the new screen's views.
            if (activity.screenGeneration == generation) target.accept(value);
        });
    }
}
