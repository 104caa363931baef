package com.pelvino.android.apps.newsreader;

import android.content.SharedPreferences;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.SimpleJobService;
import com.pelvino.android.apps.newsreader.feeds.SourceHelper;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.injection.modules.NewsAppComponent;
import com.pelvino.android.commons.injection.modules.CommonsAppComponent;

import timber.log.Timber;

/**
 * A Service triggered and scheduled by Firebase Job Dispatcher to perform a check for news
 * updates.
 *
 */
public class NewsUpdateJobService extends SimpleJobService {

  @Override
  public boolean onStartJob(JobParameters job) {
    SharedPreferences sharedPreferences = getSharedPreferences2();
    boolean articleNotificationsEnabled = SourceHelper.areArticleNotificationsEnabled(sharedPreferences);
    // Returning false means the job has no more work and is not rescheduled here.
    if (!articleNotificationsEnabled) {
      Timber.d("Skipping News Update check as notifications are disabled!");
      return false;
    }
    boolean started = super.onStartJob(job);
    return started;
  }

  @Override
  public int onRunJob(JobParameters jobParameters) {
    NewsAppComponent newsAppComponent = DaggerHelper.getNewsAppComponent(getApplicationContext());

    // 0 reports success and 1 asks for a retry.
    boolean checked = newsAppComponent.getNewsReaderControl().refreshAll();
    // 0 reports success, 1 asks for a retry.
    return checked ? 0 : 1;
  }

  /**
   * This is a separate name so that it does not clash with Context.getSharedPreferences(String,
   * int).
   */
  protected SharedPreferences getSharedPreferences2() {
    CommonsAppComponent appComponent = DaggerHelper.getAppComponent(getApplicationContext());
    SharedPreferences sharedPreferences = appComponent.getSharedPreferences();
    return sharedPreferences;
  }

}
