/*
 * Job service that checks the article-notifications preference before each news update job and, on
 * a run, refreshes all sources. onStartJob hands the job to the base class only when notifications
 * are on; the base class then runs onRunJob in the background.
 */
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
    SharedPreferences sharedPreferences = getDefaultSharedPreferences();
    boolean articleNotificationsEnabled = SourceHelper.areArticleNotificationsEnabled(sharedPreferences);
    if (!articleNotificationsEnabled) {
      Timber.d("Skipping News Update check as notifications are disabled!");
      // Returning false tells the dispatcher no work remains, so the job ends without a refresh.
      return false;
    }
    return super.onStartJob(job);
  }

  @Override
  public int onRunJob(JobParameters jobParameters) {
    NewsAppComponent newsAppComponent = DaggerHelper.getNewsAppComponent(getApplicationContext());

    boolean checked = newsAppComponent.getNewsReaderControl().refreshAll();
    // A failed refresh maps to RESULT_FAIL_RETRY, so the dispatcher schedules the job again later.
    return checked ? RESULT_SUCCESS : RESULT_FAIL_RETRY;
  }

  /**
   * Overridable source of preferences, read from the injected app component.
   */
  protected SharedPreferences getDefaultSharedPreferences() {
    CommonsAppComponent appComponent = DaggerHelper.getAppComponent(getApplicationContext());
    return appComponent.getSharedPreferences();
  }

}
