/*
 * Base activity for screens that show a progress container while work runs and disable a chosen
 * set of views in the meantime. Subclasses call initProgressViews after their layout is set, then
 * setActiveViews, then showProgressView.
 */
package org.alvedex.oikosoutreach.ui.activities;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.alvedex.oikosoutreach.R;

abstract public class ProgressActivity extends AppCompatActivity {

  protected View mProgressView;
  protected List<View> mActiveViews = new ArrayList<>();

  protected void initProgressViews() {
    mProgressView = findViewById(R.id.progress_container);
  }

  protected void setActiveViews(List<View> activeViews) {
    this.mActiveViews = activeViews;
  }

  /**
   * Shows or hides the progress container and enables the active views only when it is hidden; it
   * does nothing if initProgressViews found no container.
   */
  protected void showProgressView(boolean show) {

    if (mProgressView != null) {
      if (show) {
        mProgressView.setVisibility(View.VISIBLE);
      } else {
        mProgressView.setVisibility(View.GONE);
      }

      enableActiveViews(!show);
    }
  }

  private void enableActiveViews(boolean enable) {
    for (View activeView : mActiveViews) {
      activeView.setEnabled(enable);
    }
  }

}
