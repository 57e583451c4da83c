package com.syrirel;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The host's part of JobScheduler.enqueue, which Robolectric leaves undone: the work handed to a
 * JobIntentService runs in that service, one item after another on a background thread, as Android runs it.
 * Registered for every test in robolectric.properties.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class HostJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    private static final Map<String, ExecutorService> queues = new HashMap<>();
    private static final Map<String, Service> services = new HashMap<>();

    @Override
    @Implementation
    public int enqueue(JobInfo job, JobWorkItem work) {
        String name = job.getService().getClassName();
        // Android refuses a job whose service the manifest doesn't declare for the job scheduler alone.
        try {
            if (!android.Manifest.permission.BIND_JOB_SERVICE.equals(org.robolectric.RuntimeEnvironment.getApplication()
                    .getPackageManager().getServiceInfo(job.getService(), 0).permission)) {
                throw new IllegalArgumentException("Scheduled service " + name + " does not require android.permission.BIND_JOB_SERVICE permission");
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException("No such service " + job.getService());
        }
        ExecutorService queue;
        synchronized (queues) {
            // One queue per service and process: work left waiting by an earlier test's application holds up no other.
            queue = queues.computeIfAbsent(name + "@" + System.identityHashCode(org.robolectric.RuntimeEnvironment.getApplication()),
                    n -> Executors.newSingleThreadExecutor());
        }
        queue.execute(() -> {
            try {
                Service service = service(name);
                Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", android.content.Intent.class);
                handle.setAccessible(true);
                handle.invoke(service, work.getIntent());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
        return JobScheduler_RESULT_SUCCESS;
    }

    private static final int JobScheduler_RESULT_SUCCESS = 1;

    /** The running service of that class, created on the main thread as Android creates it. */
    private static Service service(String name) throws Exception {
        synchronized (services) {
            Service running = services.get(name);
            if (running != null && running.getApplication() == org.robolectric.RuntimeEnvironment.getApplication()) return running;
        }
        CompletableFuture<Service> created = new CompletableFuture<>();
        Runnable create = () -> {
            try {
                created.complete(Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create().get());
            } catch (Throwable e) {
                created.completeExceptionally(e);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) create.run();
        else new Handler(Looper.getMainLooper()).post(create);
        Service service = created.get();
        synchronized (services) {
            services.put(name, service);
        }
        return service;
    }
}
