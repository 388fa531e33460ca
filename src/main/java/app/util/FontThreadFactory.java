/*
 * Gives every thread the runnable and the fixed name "FontExecutor", so all pool threads share one
 * name and inherit daemon status and priority from the creating thread.
 */
package app.util;

import java.util.concurrent.ThreadFactory;

/** Makes the threads of FontExecutor's pool. */
public final class FontThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "FontExecutor");
    }
}
