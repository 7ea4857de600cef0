/*
 * Text view used as a resend control: it disables itself, turns grey and shows each value emitted
 * by a countdown, then re-enables with the resend text and primary colour when the countdown
 * completes. At most one subscription is held; starting again cancels the previous one, and
 * detaching from the window cancels it too.
 */
package com.cyvaza.cytetia.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.cyvaza.cytetia.R;

import unnamed.Countdown;
import unnamed.EventSubscriber;
import unnamed.NoArgAction;
import unnamed.Unsubscribable;

public class MobileCodeTextView extends AppCompatTextView {

  /**
   * Held so a restart or a detach can stop the running countdown.
   */
  private Unsubscribable countdownSubscription;

  public MobileCodeTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  private void cancelCountdown() {
    if (countdownSubscription != null) {
      countdownSubscription.unsubscribe();
      countdownSubscription = null;
    }
  }

  public void startCountdown() {
    // Uses a start value of 60.
    startCountdownFrom(60);
  }

  public void startCountdownFrom(int startFrom) {
    setEnabled(false);
    setTextColor(getResources().getColor(R.color.gray_light));

    // Stops an earlier countdown before subscribing, so two countdowns never write to the text at
    // once.
    cancelCountdown();

    // noinspection unchecked
    countdownSubscription = Countdown.from(startFrom)
        .doOnSubscribe(new NoArgAction() {
          @Override
          public void call() {
            // Reapplies the disabled grey state at the moment of subscription.
            setEnabled(false);
            setTextColor(getResources().getColor(R.color.gray_light));
          }
        })
        .subscribe(new EventSubscriber() {
          public void showCountdown(Integer remainTime) {
            MobileCodeTextView.this.setText(String.format("重新获取(%d)", remainTime));
          }
          @Override public void onCompleted() {
            MobileCodeTextView.this.setText(R.string.mobile_code_resend);
            MobileCodeTextView.this.setEnabled(true);
            MobileCodeTextView.this.setTextColor(getResources().getColor(R.color.colorPrimary));
          }
          // Errors leave the view disabled and showing the last count.
          @Override public void onError(Throwable e) {
            // Ignore
          }
          @Override public void onNext(Object o) {
            showCountdown((Integer)o);
          }
        });
  }
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops updates to a view that is no longer attached.
    cancelCountdown();
  }
}
