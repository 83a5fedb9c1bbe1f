/*
 * Shows the end-of-day settlement receipt for one WorkRecord, chosen from WorkLogStore.records by
 * the "id" long extra. If no record has that id, it reopens WorkHomeActivity and closes itself.
 * Otherwise it builds a scrollable card with a title, caption, a receipt number derived from the
 * record's list position, the earnings, stat rows, the elapsed hours and a stamp. The stamp's
 * label depends on overtime. createDivider and createStatItem are helpers that produce a fresh
 * view on every call, so onCreate can add several of them.
 */
package com.dorvitra.master.ui.tools.workwage;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import widgets.EmptyStateView;

import base.BaseActivity;

import styling.TextStyler;

import J8.EmptyList;

import charts.ProgressChartView;

import E8.ColorUtils;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import wage.ReceiptClickListener;
import wage.RecordFormatter;
import I2.UiFactory;
import wage.WorkLogStore;
import wage.WorkRecord;
import wage.ButtonStyle;

public final class WorkReceiptActivity extends BaseActivity {
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A missing extra yields -1, which matches only a record whose own id is -1; otherwise the
      // lookup below finds nothing.
      long recordId = this.getIntent().getLongExtra("id", -1L);
      // A linear scan that stops at the first record with the requested id, so if ids repeat, the
      // earliest one in the list wins.
      Iterator records = ((Iterable) WorkLogStore.records).iterator();

      Object match;
      while(true) {
         if (records.hasNext()) {
            Object element = records.next();
            if (((WorkRecord) element).id != recordId) {
               continue;
            }

            match = element;
            break;
         }

         // The iterator ran out without a match, so the lookup result is null.
         match = null;
         break;
      }

      final WorkRecord r = (WorkRecord) match;
      if (r == null) {
         // With no record to show, the user is sent to the home screen, and finish removes this
         // receipt screen from the back stack.
         Intent homeIntent = (new Intent(this, WorkHomeActivity.class)).addFlags(603979776);
         this.startActivity(homeIntent);
         this.finish();
      } else {
         final LinearLayout root = new LinearLayout(this);
         root.setOrientation(LinearLayout.VERTICAL);
         root.setBackgroundColor(UiFactory.backgroundColor);
         // The toolbar gets listener 0 and an empty action list, so it carries no extra action
         // icons.
         root.addView(UiFactory.createToolbar(this, "\u4e0b\u73ed\u7ed3\u7b97", new ReceiptClickListener(this, 0), EmptyList.INSTANCE));
         ScrollView scroll = new ScrollView(this);
         scroll.setVerticalScrollBarEnabled(false);
         final LinearLayout content = new LinearLayout(this);
         content.setOrientation(LinearLayout.VERTICAL);
         content.setPadding(UiFactory.dp(this, 16), 0, UiFactory.dp(this, 16), UiFactory.dp(this, 20));
         content.addView(UiFactory.createSectionTitle(this, "\u4eca\u65e5\u5de5\u65f6\u5df2\u7ed3\u7b97"));
         content.addView(UiFactory.createSubtitle(this, "\u8bf7\u6536\u597d\u4f60\u7684\u4e0b\u73ed\u5c0f\u7968"));
         final LinearLayout card = new LinearLayout(this);
         card.setOrientation(LinearLayout.VERTICAL);
         card.setBackgroundColor(ColorUtils.parseColor(4294967295L));
         card.setPadding(UiFactory.dp(this, 16), UiFactory.dp(this, 20), UiFactory.dp(this, 16), UiFactory.dp(this, 20));
         LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         cardParams.topMargin = UiFactory.dp(this, 16);
         card.setLayoutParams(cardParams);
         TextView titleView = new TextView(this);
         titleView.setText("\u73ed\u4e0d\u767d\u4e0a");
         titleView.setTextSize(14.0F + 6.0F);
         titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
         titleView.setTextColor(UiFactory.accentColor);
         titleView.setGravity(Gravity.CENTER);
         // Letter spacing is in ems; 0.25 widens the title noticeably compared with the caption's
         // 0.15.
         titleView.setLetterSpacing(0.25F);
         card.addView(titleView);
         TextView captionView = new TextView(this);
         captionView.setText("WORKDAY RECEIPT · EMPLOYEE COPY");
         captionView.setTextSize(10.0F);
         captionView.setTextColor(ColorUtils.parseColor(4288321679L));
         captionView.setGravity(Gravity.CENTER);
         captionView.setLetterSpacing(0.15F);
         LinearLayout.LayoutParams captionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         captionParams.topMargin = UiFactory.dp(this, 7);
         captionView.setLayoutParams(captionParams);
         card.addView(captionView);
         card.addView(this.createDivider());
         LinearLayout info = new LinearLayout(this);
         info.setOrientation(LinearLayout.HORIZONTAL);
         TextView numberView = new TextView(this);
         // Receipt number is the record's position in the stored list
         Iterator recordIterator = ((List) WorkLogStore.records).iterator();

         // A second scan computes the index of the first record whose id equals r.id. It can only
         // be -1 if the list no longer holds r, and that case is shown as 0.
         int idx = 0;
         while(true) {
            if (!recordIterator.hasNext()) {
               idx = -1;
               break;
            }

            if (((WorkRecord) recordIterator.next()).id == r.id) {
               break;
            }

            idx++;
         }

         // %04d pads to at least four digits: index 2 prints "NO. BBS-0002" and index 12345 prints
         // "NO. BBS-12345". Arrays.copyOf only copies the one-element varargs array.
         numberView.setText(String.format("NO. BBS-%04d", Arrays.copyOf(new Object[]{Integer.valueOf(idx < 0 ? 0 : idx)}, 1)));
         numberView.setTextSize(14.0F);
         numberView.setTextColor(ColorUtils.parseColor(4283781962L));
         numberView.setTypeface(Typeface.MONOSPACE);
         // Zero width with weight 1 makes the number take all the leftover width, which pushes the
         // day label to the row's end.
         numberView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
         info.addView(numberView);
         TextView dayView = new TextView(this);
         dayView.setText("\u4eca\u65e5");
         dayView.setTextSize(14.0F);
         TextStyler.styleAndAdd(4283781962L, dayView, info, dayView);
         card.addView(info);
         card.addView(this.createDivider());
         TextView paidLabel = new TextView(this);
         paidLabel.setText("\u672c\u6b21\u5230\u8d26");
         paidLabel.setTextSize(13.0F);
         int mutedColor = UiFactory.mutedColor;
         paidLabel.setTextColor(mutedColor);
         paidLabel.setGravity(Gravity.CENTER);
         LinearLayout.LayoutParams paidParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         paidParams.topMargin = UiFactory.dp(this, 12);
         paidLabel.setLayoutParams(paidParams);
         card.addView(paidLabel);
         TextView amountView = new TextView(this);
         // Overtime is read once and used twice: for the overtime stat and to choose the stamp
         // label at the bottom.
         double earnings = r.earnings;
         int overtime = r.overtimeMinutes;
         amountView.setText(RecordFormatter.formatMoney(earnings));
         amountView.setTextSize(21.0F + 13.0F);
         amountView.setTypeface(amountView.getTypeface(), Typeface.BOLD);
         int accentColor = UiFactory.accentColor;
         amountView.setTextColor(accentColor);
         amountView.setGravity(Gravity.CENTER);
         card.addView(amountView);
         TextView mottoView = new TextView(this);
         mottoView.setText("\u6bcf\u4e00\u5206\u949f\u90fd\u7b97\u6570");
         mottoView.setTextSize(12.0F);
         mottoView.setTypeface(mottoView.getTypeface(), Typeface.BOLD);
         mottoView.setTextColor(accentColor);
         mottoView.setBackground(UiFactory.roundedBackground(this, UiFactory.cardColor, 10, 0, 0));
         mottoView.setPadding(UiFactory.dp(this, 13), UiFactory.dp(this, 7), UiFactory.dp(this, 13), UiFactory.dp(this, 7));
         LinearLayout.LayoutParams mottoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         mottoParams.topMargin = UiFactory.dp(this, 6);
         mottoParams.gravity = Gravity.CENTER_HORIZONTAL;
         mottoView.setLayoutParams(mottoParams);
         card.addView(mottoView);
         LinearLayout statRow = new LinearLayout(this);
         LinearLayout.LayoutParams statParams = LayoutParamsHelper.withOrientation(statRow, 0, -1, -2);
         statParams.topMargin = UiFactory.dp(this, 20);
         statRow.setLayoutParams(statParams);
         // Each stat item has weight 1, so the two items in a row split its width equally.
         statRow.addView(this.createStatItem("\u5de5\u4f5c\u65f6\u957f", RecordFormatter.formatHours(r.workedMinutes)));
         statRow.addView(this.createStatItem("\u5e73\u5747\u65f6\u85aa", RecordFormatter.formatMoney(r.averageWage)));
         card.addView(statRow);
         LinearLayout shiftRow = new LinearLayout(this);
         shiftRow.setOrientation(LinearLayout.HORIZONTAL);
         // The shift bounds are joined as stored, with no formatting, for example "09:00-18:30".
         shiftRow.addView(this.createStatItem("\u5b9e\u9645\u73ed\u6b21", r.shiftFrom + "-" + r.shiftTo));
         shiftRow.addView(this.createStatItem("\u52a0\u73ed\u65f6\u957f", RecordFormatter.formatHours(overtime)));
         card.addView(shiftRow);
         LinearLayout totalRow = new LinearLayout(this);
         totalRow.setOrientation(LinearLayout.HORIZONTAL);
         totalRow.setGravity(Gravity.BOTTOM);
         LinearLayout.LayoutParams totalParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         totalParams.topMargin = UiFactory.dp(this, 22);
         totalRow.setLayoutParams(totalParams);
         TextView soldLabel = new TextView(this);
         soldLabel.setText("\u4eca\u65e5\u4eba\u751f\u552e\u51fa");
         soldLabel.setTextSize(15.0F);
         TextStyler.styleLabel(soldLabel, mutedColor, 0, -2, 1.0F);
         totalRow.addView(soldLabel);
         TextView hoursView = new TextView(this);
         // Milliseconds between start and end, shown in hours
         Object[] hoursArgs = new Object[]{(r.endMillis - r.startMillis) / 3.6E06};
         // This is elapsed time between the two timestamps, not r.workedMinutes, so it can differ
         // from the hours in the stat row. For example, 30,600,000 ms divided by 3,600,000 is 8.5,
         // shown with one decimal. String.format uses the default locale, so the decimal separator
         // can be a comma.
         hoursView.setText(String.format("%.1f 小时", Arrays.copyOf(hoursArgs, 1)));
         hoursView.setTextSize(14.0F + 8.0F);
         hoursView.setTypeface(hoursView.getTypeface(), Typeface.BOLD);
         hoursView.setTextColor(accentColor);
         totalRow.addView(hoursView);
         card.addView(totalRow);
         LinearLayout footer = new LinearLayout(this);
         LinearLayout.LayoutParams footerParams = LayoutParamsHelper.withOrientationAndGravity(footer, 0, 80, -1, -2);
         footerParams.topMargin = UiFactory.dp(this, 10);
         footer.setLayoutParams(footerParams);
         // The 42dp-high blank view takes all free width through weight 1, which keeps the stamp
         // at the footer's end.
         footer.addView(new EmptyStateView(this), new LinearLayout.LayoutParams(0, UiFactory.dp(this, 42), 1.0F));
         // Any positive overtime picks the first label; zero or a negative value picks the second.
         ProgressChartView stamp = new ProgressChartView(this, overtime > 0 ? "加班\n留痕" : "准时\n收工");
         // The stamp is a fixed 80dp square with a 12dp gap before it.
         ViewGroup.MarginLayoutParams sparams = new LinearLayout.LayoutParams(UiFactory.dp(this, 80), UiFactory.dp(this, 80));
         sparams.setMarginStart(UiFactory.dp(this, 12));
         footer.addView(stamp, sparams);
         card.addView(footer);
         content.addView(card);
         content.addView(UiFactory.createSpacer(this));
         // Listener number 1 is attached to the full-width, 56dp-high bottom button.
         content.addView(UiFactory.createButton(this, "\u8fd4\u56de\u9996\u9875", ButtonStyle.DARK, new ReceiptClickListener(this, 1)),
                 new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiFactory.dp(this, 56)));
         scroll.addView(content);
         LayoutHelper.addWeighted(1.0F, -1, 0, root, scroll);
         this.getWindow().setBackgroundDrawable(new ColorDrawable(UiFactory.backgroundColor));
         this.setContentView(root);
      }
   }

   /**
    * Returns a new 2px-high (raw pixels, not dp) full-width line with 15dp above and below. A
    * fresh view is built on each call because a View can have only one parent, and onCreate adds
    * two dividers.
    */
   public final View createDivider() {
      View view = new View(this);
      view.setBackgroundColor(ColorUtils.parseColor(4292137672L));
      ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
      params.setMargins(0, UiFactory.dp(this, 15), 0, UiFactory.dp(this, 15));
      view.setLayoutParams(params);
      return view;
   }

   /**
    * Builds one vertical label-over-value cell with zero width and weight 1, so sibling cells
    * share their row evenly. The value is bold and accent-colored, both texts are limited to one
    * line, and there is a 6dp gap between them.
    */
   public final LinearLayout createStatItem(String label, String value) {
      LinearLayout container = new LinearLayout(this);
      container.setOrientation(LinearLayout.VERTICAL);
      container.setPadding(UiFactory.dp(this, 8), UiFactory.dp(this, 15), UiFactory.dp(this, 8), UiFactory.dp(this, 15));
      container.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
      TextView labelView = new TextView(this);
      labelView.setText(label);
      labelView.setTextSize(13.0F);
      labelView.setTextColor(UiFactory.mutedColor);
      labelView.setGravity(Gravity.CENTER);
      labelView.setMaxLines(1);
      container.addView(labelView);
      TextView valueView = new TextView(this);
      valueView.setText(value);
      valueView.setTextSize(13.0F + 4.0F);
      valueView.setTypeface(valueView.getTypeface(), Typeface.BOLD);
      valueView.setTextColor(UiFactory.accentColor);
      valueView.setGravity(Gravity.CENTER);
      valueView.setMaxLines(1);
      LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      valueParams.topMargin = UiFactory.dp(this, 6);
      valueView.setLayoutParams(valueParams);
      container.addView(valueView);
      return container;
   }
}
