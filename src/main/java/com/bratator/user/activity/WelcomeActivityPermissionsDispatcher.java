/*
 * Starts WelcomeActivity's countdown at once when the coarse location permission is already held.
 * Otherwise it stores a pending request and asks the system for the permission. When the result
 * comes back under request code 0, the pending request runs only if every result is granted. In
 * both cases the pending request is dropped after the result.
 */
package com.bratator.user.activity;

import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Handles the coarse location permission check for WelcomeActivity's countdown, with one request
 * code and one pending request.
 */
final class WelcomeActivityPermissionsDispatcher {
  private static final int REQUEST_ONCREATE = 0;

  private static final String[] PERMISSION_ONCREATE = new String[] {"android.permission.ACCESS_COARSE_LOCATION"};

  /**
   * Static and single: a new check replaces any request still waiting.
   */
  private static GrantableRequest PENDING_ONCREATE;

  private WelcomeActivityPermissionsDispatcher() {
  }

  static void onCreateWithPermissionCheck(WelcomeActivity target, Bundle savedInstanceState) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONCREATE)) {
      target.initCountDownBtn();
    } else {
      PENDING_ONCREATE = new WelcomeActivityOnCreatePermissionRequest(target, savedInstanceState);
      ActivityCompat.requestPermissions(target, PERMISSION_ONCREATE, REQUEST_ONCREATE);
    }
  }

  static void onRequestPermissionsResult(WelcomeActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONCREATE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_ONCREATE != null) {
            PENDING_ONCREATE.grant();
          }
        }
        // Cleared even on denial, so this class never retries a denied request.
        PENDING_ONCREATE = null;
        break;
      default:
        break;
    }
  }

  private static final class WelcomeActivityOnCreatePermissionRequest implements GrantableRequest {
    /**
     * Held weakly so a pending request does not keep a destroyed activity alive; grant and proceed
     * do nothing once the activity is gone.
     */
    private final WeakReference<WelcomeActivity> weakTarget;

    private final Bundle savedInstanceState;

    private WelcomeActivityOnCreatePermissionRequest(WelcomeActivity target,
        Bundle savedInstanceState) {
      this.weakTarget = new WeakReference<>(target);
      this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void proceed() {
      WelcomeActivity target = weakTarget.get();
      if (target == null) return;
      // Asks again with the same permission and request code.
      ActivityCompat.requestPermissions(target, PERMISSION_ONCREATE, REQUEST_ONCREATE);
    }

    @Override
    public void grant() {
      WelcomeActivity target = weakTarget.get();
      if (target == null) return;
      target.initCountDownBtn();
    }

    @Override
    public void cancel() {
    }
  }
}
