package testing;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Intent;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

/**
 * The system's side of a JobIntentService's work queue: what the app enqueues is kept, with the
 * service it is for, for a test or the host to run (Robolectric keeps only the job).
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class WorkQueue extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    public static final List<Map.Entry<ComponentName, Intent>> work = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem item) {
        work.add(new AbstractMap.SimpleEntry<>(job.getService(), item.getIntent()));
        return super.enqueue(job, item);
    }
}
