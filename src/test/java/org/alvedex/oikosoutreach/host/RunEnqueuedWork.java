package org.alvedex.oikosoutreach.host;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The host's part of the job scheduler, which Robolectric leaves out: work that the app enqueues
 * is run by the service that its JobInfo names, on a worker thread, as the OS would run it.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class RunEnqueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    static final AtomicInteger running = new AtomicInteger();

    /** A JobIntentService handles its work items one after another, in the order enqueued. */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        running.incrementAndGet();
        final Intent intent = work.getIntent();
        final String serviceName = job.getService().getClassName();
        // The service is made on the main thread; the worker takes the items in order.
        final FutureTask<Service> created = new FutureTask<>(() -> Robolectric.buildService(
                Class.forName(serviceName).asSubclass(Service.class)).create().get());
        new Handler(Looper.getMainLooper()).post(created);
        worker.execute(() -> {
            try {
                Service service = created.get();
                Method onHandleWork = findOnHandleWork(service.getClass());
                onHandleWork.setAccessible(true);
                onHandleWork.invoke(service, intent);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            } finally {
                running.decrementAndGet();
            }
        });
        return JobScheduler.RESULT_SUCCESS;
    }

    private static Method findOnHandleWork(Class<?> type) throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod("onHandleWork", Intent.class);
            } catch (NoSuchMethodException ignored) {
                // declared further up
            }
        }
        throw new NoSuchMethodException("onHandleWork");
    }
}
