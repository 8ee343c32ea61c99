package com.seldanix.sdk.task;

import android.content.Context;

import com.seldanix.sdk.internal.log.LogManager;
import com.seldanix.sdk.util.MessagePayload;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the SDK's tasks off the main thread. A task answers true when its work is done; one that
 * answers false or throws runs again after 1, 2, 4 and 8 seconds, then is given up.
 */
public final class TaskScheduler {
    /**
     * One thread runs every task, so tasks and their retries run one at a time.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor();
    private static final int MAX_ATTEMPTS = 5;
    private static final long FIRST_RETRY_MILLIS = 1000;
    private final Context context;

    private TaskScheduler(Context context) {
        this.context = context;
    }

    public static TaskScheduler getInstance(Context context) {
        return new TaskScheduler(context.getApplicationContext());
    }

    /** Makes the task from the context and the payload, and runs it after the delay (none when null). */
    public void schedule(Class<? extends Callable<Boolean>> taskClass, MessagePayload payload, Long delayMillis) {
        try {
            // The task class needs a public constructor taking Context and MessagePayload. Without
            // one, the error is logged and nothing runs.
            run(taskClass.getConstructor(Context.class, MessagePayload.class).newInstance(context, payload),
                    delayMillis == null ? 0 : delayMillis, 1);
        } catch (ReflectiveOperationException e) {
            LogManager.error("Could not schedule " + taskClass.getName(), e);
        }
    }

    private static void run(final Callable<Boolean> task, long delayMillis, final int attempt) {
        EXECUTOR.schedule(() -> {
            boolean done;
            try {
                done = task.call();
            } catch (Exception e) {
                // An exception counts as a failed attempt and does not end the executor's thread.
                done = false;
            }
            if (!done && attempt < MAX_ATTEMPTS) {
                // The delay doubles. After attempt 1 fails it is 1000 ms, then 2000, 4000 and
                // 8000; when attempt 5 fails, the task is given up.
                run(task, FIRST_RETRY_MILLIS << (attempt - 1), attempt + 1);
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }
}
