/*
 * Binds the login screen's views into a LoginActivity. inject looks up each required view by
 * resource id in the given source, casts it to the type of the matching field and assigns it. It
 * also routes clicks on the login button through a debouncing listener to loginUser. reset nulls
 * the same six fields so the activity stops holding the views.
 */
package de.brivolia.ngop.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.brivolia.ngop.android.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_user_name, "field 'userNameEditText'");
    target.userNameEditText = finder.castView(view, R.id.login_user_name, "field 'userNameEditText'");
    view = finder.findRequiredView(source, R.id.login_user_password, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.login_user_password, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.login_user_endpoint, "field 'endPointEditText'");
    target.endPointEditText = finder.castView(view, R.id.login_user_endpoint, "field 'endPointEditText'");
    view = finder.findRequiredView(source, R.id.endpoint_layout, "field 'endPointlayout'");
    target.endPointlayout = finder.castView(view, R.id.endpoint_layout, "field 'endPointlayout'");
    // One lookup serves both the field and the click handler, so the description names both; it is
    // the text reported if the view is missing from the layout.
    view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'loginUser'");
    target.loginButton = finder.castView(view, R.id.login_button, "field 'loginButton'");
    // The listener is attached to the raw view returned by the lookup. DebouncingOnClickListener
    // ignores rapid repeated clicks, so a double tap starts only one login call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.loginUser(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_app_version, "field 'appVersionTextView'");
    target.appVersionTextView = finder.castView(view, R.id.tv_app_version, "field 'appVersionTextView'");
  }

  /**
   * Clears every field that inject assigned, leaving the activity with no references to the views.
   */
  @Override public void reset(T target) {
    target.userNameEditText = null;
    target.passwordEditText = null;
    target.endPointEditText = null;
    target.endPointlayout = null;
    target.loginButton = null;
    target.appVersionTextView = null;
  }
}
