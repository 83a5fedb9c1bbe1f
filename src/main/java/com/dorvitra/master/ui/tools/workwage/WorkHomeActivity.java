/*
 * Builds the home screen of the wage tool entirely in code, then fills its text from the shared
 * WorkLogStore. onCreate only creates the views: a toolbar, a date line, a hidden sync hint, a
 * circular income ring, two stat cards and a large button. It keeps the text views that change in
 * fields. updateViews writes the current date and the figures derived from WorkLogStore.config
 * into those fields. onResume chooses the path: it refreshes at once when the store is already
 * synced, and otherwise shows the hint and starts WorkLogStore.sync with a ResumeLoadListener
 * bound to this activity.
 */
package com.dorvitra.master.ui.tools.workwage;

import A.LayoutHelper;

import base.BaseActivity;

import I8.Pair;

import J8.ListUtils2;

import a4.TextJoiner;

import E8.ColorUtils;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import wage.ButtonStyle;
import wage.HomeClickListener;
import wage.RecordFormatter;
import wage.ResumeLoadListener;
import wage.StatCard;
import I2.UiFactory;
import wage.WorkConfig;
import wage.WorkLogStore;

/**
 * The activity's public TextView fields are the only link between view construction in onCreate
 * and text updates in updateViews, so onCreate must run first.
 */
public final class WorkHomeActivity extends BaseActivity {
   /**
    * Null until onCreate assigns it; updateViews throws an uninitialized-property exception if it
    * runs before then, and the same applies to coinAmt, coinSub, homeHour and homeDur.
    */
   public TextView dateLine;
   /**
    * Starts hidden; only onResume toggles its visibility, depending on whether the store has
    * synced.
    */
   public TextView syncHint;
   public TextView coinAmt;
   public TextView coinSub;
   public TextView homeHour;
   public TextView homeDur;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      LinearLayout root = new LinearLayout(this);
      root.setOrientation(LinearLayout.VERTICAL);
      int backgroundColor = UiFactory.backgroundColor;
      root.setBackgroundColor(backgroundColor);
      // One listener class serves every tap target here, each created with this activity and a
      // different integer (0 for the toolbar's own listener, 1 and 2 for the actions, 3 for the
      // button).
      HomeClickListener backListener = new HomeClickListener(this, 0);
      Pair[] actions = new Pair[2];
      // Each pair ties an icon resource id to its listener; the two pairs are handed to the
      // toolbar as a list in this order.
      actions[0] = new Pair(2131165364, new HomeClickListener(this, 1));
      actions[1] = new Pair(2131165688, new HomeClickListener(this, 2));
      root.addView(UiFactory.createToolbar(this, "\u73ed\u4e0d\u767d\u4e0a", backListener, ListUtils2.listOf(actions)));
      ScrollView scroll = new ScrollView(this);
      scroll.setVerticalScrollBarEnabled(false);
      LinearLayout content = new LinearLayout(this);
      content.setOrientation(LinearLayout.VERTICAL);
      // The column gets 16dp of side padding, no top padding and 20dp at the bottom so the last
      // button does not sit on the screen edge.
      content.setPadding(UiFactory.dp(this, 16), 0, UiFactory.dp(this, 16), UiFactory.dp(this, 20));
      // Lets children such as the ring host draw beyond their own bounds without this column
      // cutting them off.
      content.setClipChildren(false);
      TextView dateView = new TextView(this);
      // Left empty on purpose; updateViews replaces it with the formatted current date.
      dateView.setText("");
      dateView.setTextSize(15.0F);
      dateView.setTypeface(dateView.getTypeface(), Typeface.BOLD);
      dateView.setTextColor(UiFactory.titleColor);
      dateView.setGravity(Gravity.CENTER);
      dateView.setMaxLines(1);
      this.dateLine = dateView;
      content.addView(dateView);
      TextView hintView = new TextView(this);
      hintView.setText("\u6b63\u5728\u540c\u6b65\u4e91\u7aef\u6570\u636e\u2026");
      hintView.setTextSize(14.0F);
      hintView.setTextColor(UiFactory.mutedColor);
      hintView.setGravity(Gravity.CENTER);
      // Hidden until onResume finds the store unsynced.
      hintView.setVisibility(View.GONE);
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      lp.topMargin = UiFactory.dp(this, 24);
      hintView.setLayoutParams(lp);
      this.syncHint = hintView;
      content.addView(hintView);
      content.addView(UiFactory.createSubtitle(this, "\u4eca\u5929\uff0c\u4e5f\u522b\u767d\u4e0a\u73ed"));
      int ringPadX = UiFactory.dp(this, 10);
      int ringPadY = UiFactory.dp(this, 12);
      // Ring is 62% of the screen width, capped at 250dp
      int ringSize = Math.min((int) (getResources().getDisplayMetrics().widthPixels * 0.62F), UiFactory.dp(this, 250));
      FrameLayout ringHost = new FrameLayout(this);
      ringHost.setClipChildren(false);
      // The host is larger than the ring by 10dp across and 12dp down. For example, if the screen
      // is 1080px wide, ringSize is min(669, dp(250)); when dp(250) is larger than 669, the host
      // is 669 plus dp(10) wide.
      lp = new LinearLayout.LayoutParams(ringPadX + ringSize, ringPadY + ringSize);
      lp.topMargin = UiFactory.dp(this, 28);
      lp.gravity = Gravity.CENTER_HORIZONTAL;
      ringHost.setLayoutParams(lp);
      View shadow = new View(this);
      int accentColor = UiFactory.accentColor;
      shadow.setBackground(UiFactory.circleBackground(accentColor));
      // The accent circle is anchored to the host's bottom-right and is the same size as the ring,
      // so it shows only in the extra padded strip as an offset shadow.
      shadow.setLayoutParams(new FrameLayout.LayoutParams(ringSize, ringSize, Gravity.END | Gravity.BOTTOM));
      ringHost.addView(shadow);
      FrameLayout ring = new FrameLayout(this);
      GradientDrawable ringBackground = new GradientDrawable();
      ringBackground.setColor(UiFactory.cardColor);
      // A corner radius of half the side length turns the square background into a circle.
      ringBackground.setCornerRadius(ringSize / 2.0F);
      ringBackground.setStroke(UiFactory.dp(this, 3), accentColor);
      ring.setBackground(ringBackground);
      // The ring is anchored top-left, opposite the shadow, which produces the visible offset
      // between the two circles.
      ring.setLayoutParams(new FrameLayout.LayoutParams(ringSize, ringSize, Gravity.START | Gravity.TOP));
      LinearLayout inner = new LinearLayout(this);
      inner.setOrientation(LinearLayout.VERTICAL);
      inner.setGravity(Gravity.CENTER);
      inner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
      TextView incomeLabel = new TextView(this);
      incomeLabel.setText("\u4eca\u65e5\u9884\u8ba1\u6536\u5165");
      incomeLabel.setTextSize(13.0F + 1.0F);
      incomeLabel.setTypeface(incomeLabel.getTypeface(), Typeface.BOLD);
      incomeLabel.setTextColor(accentColor);
      incomeLabel.setGravity(Gravity.CENTER);
      inner.addView(incomeLabel);
      TextView amountView = new TextView(this);
      // Filled by updateViews with the daily income figure; a single line keeps the large text
      // from wrapping inside the circle.
      amountView.setTextSize(21.0F + 13.0F);
      amountView.setTypeface(amountView.getTypeface(), Typeface.BOLD);
      amountView.setTextColor(accentColor);
      amountView.setGravity(Gravity.CENTER);
      amountView.setMaxLines(1);
      this.coinAmt = amountView;
      inner.addView(amountView);
      TextView subView = new TextView(this);
      subView.setTextSize(13.0F);
      subView.setTypeface(subView.getTypeface(), Typeface.BOLD);
      subView.setTextColor(ColorUtils.parseColor(4282203436L));
      subView.setGravity(Gravity.CENTER);
      // Holds the shift span and worked duration from updateViews on one line.
      subView.setMaxLines(1);
      this.coinSub = subView;
      inner.addView(subView);
      ring.addView(inner);
      ringHost.addView(ring);
      TextView chip = new TextView(this);
      // This label is fixed: the chip is not stored in a field, so nothing in this class changes
      // its text later.
      chip.setText("\u5de5\u8d44\u52a0\u8f7d\u4e2d");
      chip.setTextSize(12.0F);
      chip.setTypeface(chip.getTypeface(), Typeface.BOLD);
      LayoutHelper.setTextColorAndGravity(4294967295L, chip, 17);
      chip.setBackground(UiFactory.roundedBackground(this, UiFactory.chipColor, 999, 0, 0));
      chip.setPadding(UiFactory.dp(this, 12), UiFactory.dp(this, 6), UiFactory.dp(this, 12), UiFactory.dp(this, 6));
      FrameLayout.LayoutParams chipParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
      chipParams.topMargin = UiFactory.dp(this, 4);
      // The chip sits at the host's top-right corner, 4dp down, overlapping the ring's edge.
      ringHost.addView(chip, chipParams);
      content.addView(ringHost);
      LinearLayout stats = new LinearLayout(this);
      stats.setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout.LayoutParams statsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      statsParams.topMargin = UiFactory.dp(this, 20);
      stats.setLayoutParams(statsParams);
      StatCard hourStat = UiFactory.createStatCard(this, "\u5e73\u5747\u65f6\u85aa");
      StatCard durStat = UiFactory.createStatCard(this, "\u5de5\u4f5c\u65f6\u957f");
      // Only the value views of the two cards are kept, because their labels never change after
      // creation.
      this.homeHour = hourStat.valueView;
      this.homeDur = durStat.valueView;
      stats.addView(hourStat.container);
      View spacer = new View(this);
      // A 14dp-wide, 1px-tall blank view separates the two stat cards horizontally.
      spacer.setLayoutParams(new LinearLayout.LayoutParams(UiFactory.dp(this, 14), 1));
      stats.addView(spacer);
      stats.addView(durStat.container);
      content.addView(stats);
      content.addView(UiFactory.createSpacer(this));
      // The main button is given a fixed 56dp height and full width, and uses listener number 3.
      content.addView(UiFactory.createButton(this, "\u4e0a\u73ed", ButtonStyle.DARK, new HomeClickListener(this, 3)),
              new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiFactory.dp(this, 56)));
      scroll.addView(content);
      LayoutHelper.addWeighted(1.0F, -1, 0, root, scroll);
      // The window background matches the root color, so any area the layout does not cover looks
      // the same.
      this.getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
      this.setContentView(root);
   }

   @Override
   public final void onResume() {
      super.onResume();
      // A static flag on the store decides whether data can be shown right away or must be fetched
      // first.
      if (WorkLogStore.synced) {
         View hint = this.syncHint;
         // The null check is only a guard; after onCreate the field is set.
         if (hint != null) {
            hint.setVisibility(View.GONE);
         }

         // Data is already present, so the views are refreshed from the store on every resume.
         this.updateViews();
      } else {
         View hint = this.syncHint;
         if (hint != null) {
            hint.setVisibility(View.VISIBLE);
         }

         // updateViews is not called on this branch; the views keep their earlier or empty text
         // until something calls it after the sync.
         WorkLogStore.sync(this, new ResumeLoadListener(this, 0));
      }

   }

   public final void updateViews() {
      // Every figure shown below is derived from this one config object.
      WorkConfig cfg = WorkLogStore.config;
      TextView view = this.dateLine;
      if (view == null) {
         // The Kotlin helper always throws, so the throw null that follows is never reached; it
         // only marks the branch as ending.
         Intrinsics.throwUninitializedPropertyAccessException("dateLine");
         throw null;
      }

      // Uses the wall-clock time at the moment of each refresh, so the date advances across days
      // when the activity resumes.
      view.setText(RecordFormatter.formatDate(System.currentTimeMillis()));
      view = this.coinAmt;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("coinAmt");
         throw null;
      }

      // Daily income: monthly salary spread over at least one working day
      int days = cfg.days;
      view.setText(RecordFormatter.formatMoney(cfg.salary / (days < 1 ? 1 : days)));
      view = this.coinSub;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("coinSub");
         throw null;
      }

      // Produces text of the form start, "-", end, a middle dot, then the duration; shift bounds
      // of 09:00 and 18:00 would give "09:00-18:00 · " followed by the formatted worked minutes.
      view.setText(TextJoiner.join(cfg.shiftStart, "-", cfg.shiftEnd, " \u00b7 ", RecordFormatter.formatDuration(RecordFormatter.workedMinutes(cfg))));
      view = this.homeHour;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("homeHour");
         throw null;
      }

      // The hourly figure comes from RecordFormatter.averageWage on the config, not from the daily
      // amount computed above.
      view.setText(RecordFormatter.formatMoney(RecordFormatter.averageWage(cfg)));
      view = this.homeDur;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("homeDur");
         throw null;
      }

      // The worked minutes are recomputed from the config here, so this card always agrees with
      // the duration shown under the ring.
      view.setText(RecordFormatter.formatDuration(RecordFormatter.workedMinutes(cfg)));
   }
}
