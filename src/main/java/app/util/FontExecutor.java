/*
 * Concrete FontUtil subclass whose five callbacks each throw AbstractMethodError, so it only
 * carries a lock object and a static volatile instance field.
 */
package app.util;

import java.util.concurrent.Executors;

import s.c_2;
import s.f_2;
import s.g_2;

public final class FontExecutor extends FontUtil {
    public static volatile FontExecutor instance;
    public final Object lock;

    /**
     * Kind 1 uses a fresh Object as lock and creates a four-thread pool from FontThreadFactory.
     * Any other kind uses a new FontExecutor(1) as its lock, which builds that nested instance and
     * its pool as well.
     */
    public FontExecutor(int kind) {
        switch (kind) {
            case 1:
                this.lock = new Object();
                Executors.newFixedThreadPool(4, new FontThreadFactory());
                break;
            default:
                this.lock = new FontExecutor(1);
                break;
        }
    }

    // This class provides no implementation of the abstract operations.
    @Override
    public boolean shouldHandle(g_2 checker, c_2 task) {
        throw new AbstractMethodError();
    }

    @Override
    public boolean handleWithArgs(g_2 checker, Object args, Object invokes) {
        throw new AbstractMethodError();
    }

    @Override
    public boolean canLink(g_2 checker, f_2 prev, f_2 next) {
        throw new AbstractMethodError();
    }

    @Override
    public void onPairChanged(f_2 from, f_2 to) {
        throw new AbstractMethodError();
    }

    @Override
    public void onThreadError(f_2 thread, Thread th) {
        throw new AbstractMethodError();
    }

}
