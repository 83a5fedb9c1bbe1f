/*
 * Shows one event's detail screen: an invite card while the event is pending, a cover image, the
 * title and next date with a lunar date and repeat rule, the note, and the member list, plus
 * actions to accept or decline an invite and to invite others. onCreate needs a stored auth token
 * and an event_id extra. It builds a fixed frame of top bar, content area and bottom bar, then
 * calls loadEvent, which hands the token to a background task on a new thread. renderContent
 * clears and rebuilds both the content area and the bottom bar from the shared eventDraft and
 * invitees fields, so it has to run after onCreate has assigned those containers, and on the main
 * thread because it touches views. shareType is restored from the someday_invite preferences in
 * onCreate and written back by saveShareType before each invite dialog opens. Invites and invite
 * responses go out on new threads, and an OK result for request code 2001 either closes this
 * screen or reloads the event.
 */
package com.dorvitra.master.ui.tools.someday;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseActivity;

import clicks.ButtonClickListener;

import common.AvatarLoader;
import E8.ColorUtils;
import E8.DimenUtils;
import common.ImageLoader;
import E8.ToastType;

import dates.LineStyle;

import drawables.DrawableUtils;

import events.ActionButton;
import events.ButtonStyle;
import events.Category;
import events.EventDraft;
import events.FileIconUtils;
import events.Invitee;

import functions.Callback;

import invites.SendInvitesTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import A2.LayoutParamsHelper;

import members.BookClickListener;

import pickers.ContactPickerListener;

import prefs.PrefsStore;

import responses.InviteResponseTask;

import C2.LayoutUtils;

import styling.MenuClickListener;
import styling.TextStyler;

import theme.ThemeUtils;

import A.LayoutHelper;

import widgets.ArrowView;
import dialogs.DialogUtils;

public final class SomedayEventDetailActivity extends BaseActivity {
   public static final int DEFAULT_MODE;
   public FrameLayout contentArea;
   public LinearLayout headerLayout;
   public LinearLayout bottomBar;
   public LinearLayout rootLayout;
   /**
    * When non-null, getBackgroundColor returns this instead of the dark or light theme default;
    * the root and the header both take their colour from that method.
    */
   public Integer customBackgroundColor;
   public boolean dirty;
   /**
    * Accent used for the selected choice-row stroke, the member-section bar, the fill or stroke of
    * buildButton buttons, and the background of the second bottom-bar action.
    */
   public final int themeColor = ColorUtils.color(4291690353L);
   /**
    * Text colour of the second bottom-bar action, and the value buildButton passes to
    * createRoundBackground for filled buttons.
    */
   public final int highlightColor = ColorUtils.color(4280427042L);
   /**
    * Single mutable record the screen renders from; onCreate sets its eventId from the intent, and
    * renderContent and getStatusColor read the other fields.
    */
   public final EventDraft eventDraft;
   /**
    * Members in list order; renderContent draws the avatar stack and the member section only when
    * this holds more than one entry, and reads each entry's creator and pending flags.
    */
   public final ArrayList<Invitee> invitees;
   /**
    * Decides whether showInviteDialog opens a single contact picker or a multi-choice list, and
    * which choice row is drawn as selected.
    */
   public String shareType;

   static {
      DEFAULT_MODE = 0;
   }

   /**
    * Fills the draft with empty-string defaults so renderContent can call equals and length on
    * them before real data arrives. An empty status skips the pending card, and repeat "none"
    * falls to the switch default, so no repeat line appears.
    */
   public SomedayEventDetailActivity() {
      ColorUtils.color(4294929259L);
      ColorUtils.color(4279922431L);
      EventDraft draft = new EventDraft();
      draft.eventId = "";
      draft.title = "";
      draft.date = "";
      draft.note = null;
      draft.type = 0;
      draft.imageUrl = null;
      draft.active = true;
      draft.editable = true;
      draft.status = "";
      draft.inviterName = "";
      draft.colorHex = "";
      draft.repeat = "none";
      draft.repeatInterval = 1;
      this.eventDraft = draft;
      this.invitees = new ArrayList<>();
      // Default only; onCreate replaces it with any value saved under share_type.
      this.shareType = "group";
   }

   /**
    * Builds one member line: a 44dp circular avatar, the name with at most one badge, and, when
    * the event is editable, a remove action for every member except the creator. The creator badge
    * takes precedence, so a member flagged as both creator and pending gets only the creator
    * badge.
    */
   public final LinearLayout buildMemberRow(Invitee invitee) {
      LinearLayout row = new LinearLayout(this);
      row.setOrientation(LinearLayout.HORIZONTAL);
      row.setGravity(Gravity.CENTER_VERTICAL);
      row.setPadding(0, DimenUtils.toPx(this, 14), 0, DimenUtils.toPx(this, 14));
      int size = DimenUtils.toPx(this, 44);
      FrameLayout avatarFrame = new FrameLayout(this);
      ViewGroup.MarginLayoutParams frameParams = new LinearLayout.LayoutParams(size, size);
      frameParams.setMarginEnd(DimenUtils.toPx(this, 12));
      avatarFrame.setLayoutParams(frameParams);
      GradientDrawable bg = new GradientDrawable();
      // Shape 1 is GradientDrawable.OVAL; together with clipToOutline on the frame, the square
      // image is cut to a circle.
      bg.setShape(1);
      bg.setColor(ColorUtils.color(ThemeUtils.isDarkMode(this) ? 4280954422L : 4293980400L));
      avatarFrame.setBackground(bg);
      avatarFrame.setClipToOutline(true);
      ImageView avatar = new ImageView(this);
      TextStyler.setupImage(avatar, ImageView.ScaleType.CENTER_CROP, size, size);
      String avatarUrl = invitee.avatarUrl;
      boolean isCreator = invitee.creator;
      ImageLoader.load(avatar, avatarUrl);
      avatarFrame.addView(avatar);
      row.addView(avatarFrame);
      LinearLayout info = new LinearLayout(this);
      info.setOrientation(LinearLayout.VERTICAL);
      // Zero width with weight 1 lets the name column take all width left after the avatar, which
      // pushes any remove action to the row's end.
      info.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
      LinearLayout nameRow = new LinearLayout(this);
      nameRow.setOrientation(LinearLayout.HORIZONTAL);
      nameRow.setGravity(Gravity.CENTER_VERTICAL);
      TextView nameView = new TextView(this);
      nameView.setText(invitee.name);
      nameView.setTextSize(15.0F);
      nameView.setTextColor(getPrimaryTextColor());
      nameView.setTypeface(nameView.getTypeface(), Typeface.BOLD);
      nameRow.addView(nameView);
      if (isCreator) {
         TextView badge = new TextView(this);
         badge.setText("\u521b\u5efa\u8005");
         badge.setTextSize(10.0F);
         badge.setTextColor(ColorUtils.color(4287326484L));
         badge.setTypeface(badge.getTypeface(), Typeface.BOLD);
         GradientDrawable bgBadge = new GradientDrawable();
         LayoutUtils.setBorder(bgBadge, DimenUtils.toPx(this, 4), 4294956800L);
         badge.setBackground(bgBadge);
         badge.setPadding(DimenUtils.toPx(this, 6), DimenUtils.toPx(this, 2), DimenUtils.toPx(this, 6), DimenUtils.toPx(this, 2));
         ViewGroup.MarginLayoutParams badgeLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         badgeLp.setMargins(DimenUtils.toPx(this, 8), 0, 0, 0);
         badge.setLayoutParams(badgeLp);
         nameRow.addView(badge);
      } else if (invitee.pending) {
         TextView badge = new TextView(this);
         badge.setText("\u5f85\u63a5\u53d7");
         badge.setTextSize(10.0F);
         badge.setTextColor(ColorUtils.color(4288256409L));
         GradientDrawable bgBadge = new GradientDrawable();
         TextStyler.applyBorder(bgBadge, DimenUtils.toPx(this, 4), 335544320, badge, bgBadge);
         badge.setPadding(DimenUtils.toPx(this, 6), DimenUtils.toPx(this, 2), DimenUtils.toPx(this, 6), DimenUtils.toPx(this, 2));
         ViewGroup.MarginLayoutParams badgeLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         badgeLp.setMargins(DimenUtils.toPx(this, 8), 0, 0, 0);
         badge.setLayoutParams(badgeLp);
         nameRow.addView(badge);
      }

      info.addView(nameRow);
      row.addView(info);
      // The creator never gets a remove action, and no member gets one when the draft is not
      // editable; the listener is constructed with this invitee.
      if (this.eventDraft.editable && !isCreator) {
         TextView removeBtn = new TextView(this);
         removeBtn.setText("\u79fb\u9664");
         removeBtn.setTextSize(13.0F);
         removeBtn.setTextColor(ColorUtils.color(4292432719L));
         removeBtn.setPadding(DimenUtils.toPx(this, 12), DimenUtils.toPx(this, 4), DimenUtils.toPx(this, 4), DimenUtils.toPx(this, 4));
         removeBtn.setOnClickListener(new BookClickListener(this, 8, invitee));
         row.addView(removeBtn);
      }

      return row;
   }

   /**
    * Selection is decided once, at build time, by a null-safe comparison of shareType with value,
    * so changing shareType later does not restyle a row that already exists. A selected row gets a
    * tinted fill with a 1dp themeColor stroke and a filled round indicator; an unselected one gets
    * a neutral fill and an outlined indicator.
    */
   public final LinearLayout buildChoiceRow(boolean darkMode, String value, String title, String subtitle, Callback onTap) {
      boolean isSelected = Objects.equals(this.shareType, value);
      LinearLayout row = new LinearLayout(this);
      row.setOrientation(LinearLayout.HORIZONTAL);
      row.setGravity(Gravity.CENTER_VERTICAL);
      GradientDrawable bg = DrawableUtils.setPaddedBackground(row, DimenUtils.toPx(this, 16), DimenUtils.toPx(this, 12), DimenUtils.toPx(this, 16), DimenUtils.toPx(this, 12));
      bg.setCornerRadius(DimenUtils.toPx(this, 14));
      if (isSelected) {
         bg.setColor(ColorUtils.color(869138289L));
         bg.setStroke(DimenUtils.toPx(this, 1), this.themeColor);
      } else {
         bg.setColor(ColorUtils.color(darkMode ? 4280953388L : 4294309624L));
      }

      row.setBackground(bg);
      LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      rowParams.setMarginStart(DimenUtils.toPx(this, 16));
      rowParams.setMarginEnd(DimenUtils.toPx(this, 16));
      rowParams.topMargin = DimenUtils.toPx(this, 6);
      row.setLayoutParams(rowParams);
      LinearLayout col = new LinearLayout(this);
      col.setOrientation(LinearLayout.VERTICAL);
      col.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
      TextView titleView = new TextView(this);
      titleView.setText(title);
      titleView.setTextSize(15.0F);
      titleView.setTypeface(Typeface.DEFAULT_BOLD);
      titleView.setTextColor(getPrimaryTextColor());
      col.addView(titleView);
      TextView subView = new TextView(this);
      subView.setText(subtitle);
      subView.setTextSize(12.0F);
      LinearLayout.LayoutParams subParams = LayoutParamsHelper.createTextParams(ColorUtils.color(darkMode ? 2583691263L : 4288256409L), -2, -2, subView);
      subParams.topMargin = DimenUtils.toPx(this, 2);
      subView.setLayoutParams(subParams);
      col.addView(subView);
      row.addView(col);
      View radio = new View(this);
      radio.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.toPx(this, 20), DimenUtils.toPx(this, 20)));
      GradientDrawable radioBg = new GradientDrawable();
      radioBg.setShape(1);
      if (isSelected) {
         radioBg.setColor(ColorUtils.color(4286362434L));
      } else {
         radioBg.setStroke(DimenUtils.toPx(this, 2), ColorUtils.color(darkMode ? 4283058762L : 4292730333L));
      }

      radio.setBackground(radioBg);
      row.addView(radio);
      row.setOnClickListener(new ButtonClickListener(10, onTap));
      return row;
   }

   /**
    * Persists the current shareType first, so onCreate restores it the next time this screen is
    * created. It then opens a single contact picker when the type is couple, and a multi-choice
    * list for any other value, including the default group.
    */
   public final void showInviteDialog() {
      saveShareType();
      if (Objects.equals(this.shareType, "couple")) {
         DialogUtils.showContactPicker(4, new ContactPickerListener(7, this), this, "\u9009\u62e9\u8981\u9080\u8bf7\u7684\u597d\u53cb");
         return;
      }

      ButtonStyle listener = new ButtonStyle(this, 0);
      DialogUtils.showMultiChoice(this, "\u9009\u62e9\u8981\u9080\u8bf7\u7684\u597d\u53cb\uff08\u53ef\u591a\u9009\uff09", DialogUtils.defaultMode, true, null, listener);
   }

   /**
    * Builds a bottom-bar button with a 24dp corner radius, a 48dp height and weight 1, so two of
    * them split the row's free width evenly. Pixel sizes are dp times density, truncated: at
    * density 2.75 the height is 132px and the radius 66px.
    */
   public final TextView buildActionButton(int bgColor, int textColor, Callback onTap, String text) {
      TextView btn = new TextView(this);
      btn.setText(text);
      btn.setTextSize(16.0F);
      btn.setTextColor(textColor);
      btn.setGravity(Gravity.CENTER);
      GradientDrawable bg = new GradientDrawable();
      bg.setCornerRadius((int) (24 * getResources().getDisplayMetrics().density));
      bg.setColor(bgColor);
      btn.setBackground(bg);
      btn.setLayoutParams(new LinearLayout.LayoutParams(0, (int) (48 * getResources().getDisplayMetrics().density), 1.0F));
      btn.setOnClickListener(new ButtonClickListener(11, onTap));
      return btn;
   }

   public final void saveShareType() {
      // apply queues the write asynchronously, so the caller does not wait for the disk.
      getSharedPreferences("someday_invite", 0).edit().putString("share_type", this.shareType).apply();
   }

   /**
    * Rebuilds the whole screen from eventDraft and invitees. contentArea and bottomBar are cleared
    * first, so calling this again replaces the views instead of duplicating them. The content, all
    * inside one ScrollView, is in this order: the optional pending card, the header, the note, the
    * member list and a 24dp trailing spacer.
    */
   public final void renderContent() {
      this.contentArea.removeAllViews();
      ScrollView scrollView = new ScrollView(this);
      scrollView.setFillViewport(false);
      LinearLayout content = new LinearLayout(this);
      content.setOrientation(LinearLayout.VERTICAL);
      EventDraft event = this.eventDraft;
      // A pending status shows an inline card with two buttons, and the bottom-bar actions are
      // skipped further down for the same status.
      if (event.status.equals("pending")) {
         LinearLayout pendingCard = new LinearLayout(this);
         pendingCard.setOrientation(LinearLayout.VERTICAL);
         GradientDrawable card = new GradientDrawable();
         card.setCornerRadius(DimenUtils.toPx(this, 12));
         card.setColor(ThemeUtils.isDarkMode(this) ? ColorUtils.color(4280953388L) : -1);
         pendingCard.setBackground(card);
         pendingCard.setPadding(DimenUtils.toPx(this, 16), DimenUtils.toPx(this, 14), DimenUtils.toPx(this, 16), DimenUtils.toPx(this, 14));
         ViewGroup.MarginLayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         cardParams.setMargins(DimenUtils.toPx(this, 16), DimenUtils.toPx(this, 16), DimenUtils.toPx(this, 16), 0);
         pendingCard.setLayoutParams(cardParams);
         TextView inviteText = new TextView(this);
         inviteText.setText(event.inviterName + " \u9080\u8bf7\u4f60\u5171\u540c\u8bb0\u5f55\u300c" + event.title + "\u300d");
         inviteText.setTextSize(14.0F);
         inviteText.setTypeface(Typeface.DEFAULT_BOLD);
         inviteText.setTextColor(getPrimaryTextColor());
         pendingCard.addView(inviteText);
         pendingCard.addView(buildSpacer(12));
         LinearLayout buttonRow = new LinearLayout(this);
         buttonRow.setOrientation(LinearLayout.HORIZONTAL);
         // Weights 1 and 2 give the outlined first button one third and the filled second button
         // two thirds of the width left after the 12dp gap.
         buttonRow.addView(buildButton("\u62d2\u7edd", false, 1.0F, new Category(this, 3)));
         View spacer = new View(this);
         int spacerWidth = DimenUtils.toPx(this, 12);
         spacer.setLayoutParams(new LinearLayout.LayoutParams(spacerWidth, 1));
         buttonRow.addView(spacer);
         buttonRow.addView(buildButton("\u63a5\u53d7\u9080\u8bf7", true, 2.0F, new Category(this, 4)));
         pendingCard.addView(buttonRow);
         content.addView(pendingCard);
      }

      int screenWidth = getResources().getDisplayMetrics().widthPixels;
      LinearLayout header = new LinearLayout(this);
      header.setOrientation(LinearLayout.VERTICAL);
      header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      GradientDrawable headerBg = new GradientDrawable();
      headerBg.setColor(getBackgroundColor());
      header.setBackground(headerBg);
      // The cover card is the screen width minus 40dp, matching its 20dp side margins, and the
      // inner square is that width minus 12dp of padding on each side. At 1080px and density 3 the
      // card is 960px, the padding 36px and the inner square 888px.
      int cardWidth = screenWidth - DimenUtils.toPx(this, 40);
      int coverPadding = DimenUtils.toPx(this, 12);
      int coverSize = cardWidth - coverPadding * 2;
      FrameLayout coverContainer = new FrameLayout(this);
      ViewGroup.MarginLayoutParams coverParams = new LinearLayout.LayoutParams(cardWidth, cardWidth);
      coverParams.setMargins(DimenUtils.toPx(this, 20), 0, DimenUtils.toPx(this, 20), 0);
      coverContainer.setLayoutParams(coverParams);
      coverContainer.setPadding(coverPadding, coverPadding, coverPadding, coverPadding);
      GradientDrawable containerBg = new GradientDrawable();
      containerBg.setCornerRadius(DimenUtils.toPx(this, 24));
      containerBg.setColor(0);
      int strokeWidth = DimenUtils.toPx(this, 1);
      boolean dark = ThemeUtils.isDarkMode(this);
      // Kept in a local so it can be reused as the dark-mode fill of the member count badge
      // further down.
      int lightOverlay = 536870911;
      containerBg.setStroke(strokeWidth, dark ? 536870911 : 335544320);
      coverContainer.setBackground(containerBg);
      coverContainer.setClipToOutline(true);
      FrameLayout innerCover = new FrameLayout(this);
      innerCover.setLayoutParams(new FrameLayout.LayoutParams(coverSize, coverSize));
      GradientDrawable innerBg = new GradientDrawable();
      innerBg.setCornerRadius(DimenUtils.toPx(this, 16));
      innerBg.setColor(ThemeUtils.isDarkMode(this) ? 452984831 : 218103808);
      innerCover.setBackground(innerBg);
      innerCover.setClipToOutline(true);
      // A null imageUrl shows the bundled placeholder drawable instead, inset on each side by a
      // quarter of the cover size, for example 222px for an 888px cover.
      if (event.imageUrl != null) {
         ImageView cover = new ImageView(this);
         TextStyler.setupImage(cover, ImageView.ScaleType.CENTER_CROP, -1, -1);
         AvatarLoader.load(cover, event.imageUrl, 0, 8);
         innerCover.addView(cover);
      } else {
         ImageView placeholder = new ImageView(this);
         placeholder.setImageResource(2131165674);
         placeholder.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
         int pad = coverSize / 4;
         placeholder.setPadding(pad, pad, pad, pad);
         placeholder.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
         innerCover.addView(placeholder);
      }

      ArrayList<Invitee> members = this.invitees;
      // The avatar stack appears only when the event has more than one member. Exactly two members
      // get a pair joined by an arrow; three or more get the creator-centred row.
      if (members.size() > 1) {
         LinearLayout stack = new LinearLayout(this);
         stack.setOrientation(LinearLayout.HORIZONTAL);
         stack.setGravity(Gravity.CENTER_VERTICAL);
         // The whole stack is a single tap target.
         stack.setOnClickListener(new ActionButton(this, 1));
         if (members.size() != 2) {
            // Only the first member flagged as creator is taken. Later creator flags are still
            // left out of others below, so such members never get a full slot.
            Invitee creator = null;
            for (int i = 0; i < members.size(); i++) {
               if (members.get(i).creator) {
                  creator = members.get(i);
                  break;
               }
            }

            ArrayList<Invitee> others = new ArrayList<>();
            for (int i = 0; i < members.size(); i++) {
               if (!members.get(i).creator) {
                  others.add(members.get(i));
               }
            }

            // More than five members shows four avatars plus a count tile, and five or fewer shows
            // all of them. With 7 members: shown is 4, remaining 3 and middle 2, so the slots take
            // others[0], others[1], the creator and others[2], and the tile reads 3.
            int total = members.size();
            boolean overflow = total > 5;
            int shown = overflow ? 4 : total;
            int remaining = total - shown;
            // The creator takes the middle slot, the other members fill the rest in order
            ArrayList<Invitee> visible = new ArrayList<>(shown);
            int middle = shown / 2;
            int otherIndex = 0;
            for (int slot = 0; slot < shown; slot++) {
               // Without a creator every slot takes the next other member. A slot whose index runs
               // past the end of others adds nothing, so visible can hold fewer than shown
               // entries.
               if (slot == middle && creator != null) {
                  visible.add(creator);
               } else {
                  Invitee other = otherIndex < others.size() ? others.get(otherIndex) : null;
                  if (other != null) {
                     visible.add(other);
                  }

                  otherIndex++;
               }
            }

            int mainPx = (int) (52 * getResources().getDisplayMetrics().density);
            int partnerPx = (int) (42 * getResources().getDisplayMetrics().density);
            int gapPx = (int) (16 * getResources().getDisplayMetrics().density);
            for (int index = 0; index < visible.size(); index++) {
               Invitee member = visible.get(index);
               // The creator is drawn at 52dp and the others at 42dp, with a 16dp gap before every
               // avatar except the first.
               int avatarPx = member.creator ? mainPx : partnerPx;
               FrameLayout memberAvatar = buildAvatar(avatarPx, member.avatarUrl);
               ViewGroup.MarginLayoutParams avatarParams = new LinearLayout.LayoutParams(avatarPx, avatarPx);
               if (index > 0) {
                  avatarParams.setMarginStart(gapPx);
               }

               stack.addView(memberAvatar, avatarParams);
            }

            if (overflow) {
               // The tile's image comes from the first member in list order that is missing from
               // the visible set; the set test relies on Invitee's equals and hashCode.
               Set<Invitee> shownSet = new HashSet<>(visible);
               Invitee hidden = null;
               for (int i = 0; i < members.size(); i++) {
                  if (!shownSet.contains(members.get(i))) {
                     hidden = members.get(i);
                     break;
                  }
               }

               String hiddenUrl = hidden != null ? hidden.avatarUrl : null;
               FrameLayout moreFrame = new FrameLayout(this);
               moreFrame.setClipToOutline(true);
               GradientDrawable moreBg = new GradientDrawable();
               moreBg.setShape(1);
               moreBg.setColor(872415231);
               moreFrame.setBackground(moreBg);
               // A null or empty URL leaves the tile with only its background, overlay and count.
               if (hiddenUrl != null && hiddenUrl.length() != 0) {
                  ImageView hiddenAvatar = new ImageView(this);
                  TextStyler.setupImage(hiddenAvatar, ImageView.ScaleType.CENTER_CROP, partnerPx, partnerPx);
                  ImageLoader.load(hiddenAvatar, hiddenUrl);
                  moreFrame.addView(hiddenAvatar);
               }

               View overlay = new View(this);
               GradientDrawable overlayBg = LayoutHelper.shapeDrawable(1);
               overlayBg.setColor(ColorUtils.color(3003121664L));
               overlay.setBackground(overlayBg);
               overlay.setLayoutParams(new FrameLayout.LayoutParams(partnerPx, partnerPx));
               moreFrame.addView(overlay);
               TextView countView = new TextView(this);
               // The count covers every member without an avatar slot, although only one of them
               // lends its image to the tile.
               countView.setText(String.valueOf(remaining));
               countView.setTextSize(13.0F);
               countView.setTextColor(-1);
               countView.setTypeface(countView.getTypeface(), Typeface.BOLD);
               countView.setGravity(Gravity.CENTER);
               countView.setLayoutParams(new FrameLayout.LayoutParams(partnerPx, partnerPx));
               moreFrame.addView(countView);
               ViewGroup.MarginLayoutParams moreParams = new LinearLayout.LayoutParams(partnerPx, partnerPx);
               moreParams.setMarginStart(gapPx);
               stack.addView(moreFrame, moreParams);
            }
         } else {
            // Exactly two members: the first list entry, an arrow, then the second, each at 44dp.
            // The order follows the list, not the creator flag.
            int avatarPx = (int) (44 * getResources().getDisplayMetrics().density);
            stack.addView(buildAvatar(avatarPx, members.get(0).avatarUrl), new LinearLayout.LayoutParams(avatarPx, avatarPx));
            String colorHex = event.colorHex;
            int arrowColor;
            // Falls back to the status colour unless colorHex is a valid #RRGGBB value
            parse: {
               // For example "#3366CC" is parsed, while "3366CC", an empty value, or a
               // seven-character value that parseColor rejects falls through to getStatusColor.
               if (colorHex.length() == 7 && colorHex.charAt(0) == '#') {
                  try {
                     arrowColor = Color.parseColor(colorHex);
                     break parse;
                  } catch (Exception ignored) {
                  }
               }

               arrowColor = getStatusColor();
            }

            ArrowView arrow = new ArrowView(this, arrowColor);
            int arrowWidth = (int) (48 * getResources().getDisplayMetrics().density);
            int arrowHeight = (int) (18 * getResources().getDisplayMetrics().density);
            stack.addView(arrow, new LinearLayout.LayoutParams(arrowWidth, arrowHeight));
            DrawableUtils.addSized(avatarPx, avatarPx, buildAvatar(avatarPx, members.get(1).avatarUrl), stack);
         }

         LinearLayout.LayoutParams stackParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         // Centred horizontally, with 6dp of space above and 14dp below.
         stackParams.gravity = Gravity.CENTER_HORIZONTAL;
         stackParams.topMargin = (int) (6 * getResources().getDisplayMetrics().density);
         stackParams.bottomMargin = (int) (14 * getResources().getDisplayMetrics().density);
         header.addView(stack, stackParams);
      }

      // The cover is added to the header only here, after the optional avatar stack, so the stack
      // sits above the cover.
      coverContainer.addView(innerCover);
      header.addView(coverContainer);
      TextView title = new TextView(this);
      title.setText(event.title);
      title.setTextSize(24.0F);
      title.setTextColor(getPrimaryTextColor());
      title.setTypeface(title.getTypeface(), Typeface.BOLD);
      title.setLineSpacing(0.0F, 1.2F);
      title.setPadding(DimenUtils.toPx(this, 20), DimenUtils.toPx(this, 20), DimenUtils.toPx(this, 20), 0);
      header.addView(title);
      TextView dateView = new TextView(this);
      boolean active = event.active;
      String date = event.date;
      String repeat = event.repeat;
      // The headline date is styled from the formatted next date and the active flag. It is
      // coloured by getStatusColor, which works from the same formatted date.
      dateView.setText(LineStyle.styled(DimenUtils.formatDate(event.repeatInterval, date, repeat), active));
      dateView.setTextSize(22.0F);
      dateView.setTextColor(getStatusColor());
      dateView.setTypeface(dateView.getTypeface(), Typeface.BOLD);
      dateView.setPadding(DimenUtils.toPx(this, 20), DimenUtils.toPx(this, 10), DimenUtils.toPx(this, 20), 0);
      header.addView(dateView);
      // The date is formatted again for the secondary line, which adds a lunar date only when
      // parsing succeeds.
      String dateText = DimenUtils.formatDate(event.repeatInterval, event.date, event.repeat);
      String lunarText = "";
      try {
         // The limit of -1 keeps trailing empty parts. Any failure here, such as fewer than three
         // parts or a part that is not a number, is swallowed and leaves lunarText empty, so the
         // line shows only the plain date.
         String[] parts = dateText.split("-", -1);
         lunarText = DimenUtils.formatLunar(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
      } catch (Exception ignored) {
      }

      TextView lunarView = new TextView(this);
      lunarView.setText(lunarText.length() != 0 ? LayoutUtils.join(dateText, "  \u00b7  ", lunarText) : dateText);
      lunarView.setTextSize(13.0F);
      lunarView.setTextColor(getSecondaryTextColor());
      lunarView.setPadding(DimenUtils.toPx(this, 20), DimenUtils.toPx(this, 6), DimenUtils.toPx(this, 20), 0);
      header.addView(lunarView);
      String repeatText;
      // Only the four listed repeat values produce a line. "none" and any other value give empty
      // text, and the repeat line is left out. The interval is placed between the fixed prefix and
      // the unit chosen by each case.
      switch (event.repeat) {
         case "weekly":
            repeatText = DrawableUtils.format("\u6bcf ", event.repeatInterval, " ", "\u5468");
            break;
         case "yearly":
            repeatText = DrawableUtils.format("\u6bcf ", event.repeatInterval, " ", "\u5e74");
            break;
         case "daily":
            repeatText = DrawableUtils.format("\u6bcf ", event.repeatInterval, " ", "\u5929");
            break;
         case "monthly":
            repeatText = DrawableUtils.format("\u6bcf ", event.repeatInterval, " ", "\u4e2a\u6708");
            break;
         default:
            repeatText = "";
            break;
      }

      if (repeatText.length() > 0) {
         TextView repeatView = new TextView(this);
         repeatView.setText("\u91cd\u590d \u00b7 ".concat(repeatText));
         repeatView.setTextSize(13.0F);
         repeatView.setTextColor(getSecondaryTextColor());
         repeatView.setPadding(DimenUtils.toPx(this, 20), DimenUtils.toPx(this, 4), DimenUtils.toPx(this, 20), 0);
         header.addView(repeatView);
      }

      // Replaced on each render, so the field always points at the header currently on screen.
      this.headerLayout = header;
      content.addView(header);
      String note = event.note;
      // A null or empty note skips the whole note section, title included.
      if (note != null && note.length() != 0) {
         LinearLayout noteSection = new LinearLayout(this);
         noteSection.setOrientation(LinearLayout.VERTICAL);
         noteSection.setPadding((int) (20 * getResources().getDisplayMetrics().density),
               (int) (24 * getResources().getDisplayMetrics().density),
               (int) (20 * getResources().getDisplayMetrics().density), 0);
         TextView noteTitle = new TextView(this);
         noteTitle.setText("\u5907\u6ce8");
         noteTitle.setTextSize(15.0F);
         noteTitle.setTextColor(getPrimaryTextColor());
         noteTitle.setTypeface(noteTitle.getTypeface(), Typeface.BOLD);
         noteSection.addView(noteTitle);
         noteSection.addView(buildSpacer(8));
         TextView noteView = new TextView(this);
         noteView.setText(event.note);
         noteView.setTextSize(15.0F);
         noteView.setTextColor(getSecondaryTextColor());
         noteView.setLineSpacing(0.0F, 1.45F);
         noteSection.addView(noteView);
         content.addView(noteSection);
      }

      int memberCount = members.size();
      int accentColor = this.themeColor;
      // Like the avatar stack, the member section needs more than one member.
      if (memberCount > 1) {
         LinearLayout memberSection = new LinearLayout(this);
         memberSection.setOrientation(LinearLayout.VERTICAL);
         memberSection.setPadding(DimenUtils.toPx(this, 20), DimenUtils.toPx(this, 26), DimenUtils.toPx(this, 20), 0);
         LinearLayout titleRow = new LinearLayout(this);
         titleRow.setOrientation(LinearLayout.HORIZONTAL);
         titleRow.setGravity(Gravity.CENTER_VERTICAL);
         View accent = new View(this);
         GradientDrawable accentBg = new GradientDrawable();
         accentBg.setCornerRadius(DimenUtils.toPx(this, 2));
         accentBg.setColor(accentColor);
         accent.setBackground(accentBg);
         ViewGroup.MarginLayoutParams accentParams = new LinearLayout.LayoutParams(DimenUtils.toPx(this, 4), DimenUtils.toPx(this, 16));
         accentParams.setMarginEnd(DimenUtils.toPx(this, 8));
         accent.setLayoutParams(accentParams);
         titleRow.addView(accent);
         TextView sectionTitle = new TextView(this);
         sectionTitle.setText("\u4e00\u8d77\u8bb0\u5f55\u7684\u4eba");
         sectionTitle.setTextSize(16.0F);
         sectionTitle.setTextColor(getPrimaryTextColor());
         sectionTitle.setTypeface(sectionTitle.getTypeface(), Typeface.BOLD);
         LayoutHelper.setWeighted(0, -2, 1.0F, sectionTitle);
         titleRow.addView(sectionTitle);
         boolean hasPending = false;
         for (int i = 0; i < members.size(); i++) {
            if (members.get(i).pending) {
               hasPending = true;
               break;
            }
         }

         // The pending badge appears only when the event is editable and at least one member is
         // pending. Its number counts every pending member, for example 2 when two of five are
         // pending.
         if (hasPending && event.editable) {
            TextView pendingBadge = new TextView(this);
            int pendingCount = 0;
            for (int i = 0; i < members.size(); i++) {
               if (members.get(i).pending) {
                  pendingCount++;
               }
            }

            pendingBadge.setText("\u5f85\u63a5\u53d7 " + pendingCount);
            pendingBadge.setTextSize(11.0F);
            pendingBadge.setTextColor(ColorUtils.color(4287326484L));
            GradientDrawable pendingBg = new GradientDrawable();
            LayoutUtils.setBorder(pendingBg, DimenUtils.toPx(this, 10), 872404736L);
            pendingBadge.setBackground(pendingBg);
            pendingBadge.setPadding(DimenUtils.toPx(this, 8), DimenUtils.toPx(this, 3), DimenUtils.toPx(this, 8), DimenUtils.toPx(this, 3));
            ViewGroup.MarginLayoutParams pendingParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            pendingParams.setMarginEnd(DimenUtils.toPx(this, 8));
            pendingBadge.setLayoutParams(pendingParams);
            titleRow.addView(pendingBadge);
         }

         TextView countBadge = new TextView(this);
         // Shows the total member count, with the creator included.
         LayoutUtils.setCountText(12.0F, members.size(), countBadge, "\u5171 ", " \u4eba");
         countBadge.setTextColor(getSecondaryTextColor());
         GradientDrawable countBg = new GradientDrawable();
         countBg.setCornerRadius(DimenUtils.toPx(this, 10));
         countBg.setColor(!ThemeUtils.isDarkMode(this) ? 251658240 : lightOverlay);
         countBadge.setBackground(countBg);
         countBadge.setPadding(DimenUtils.toPx(this, 10), DimenUtils.toPx(this, 4), DimenUtils.toPx(this, 10), DimenUtils.toPx(this, 4));
         titleRow.addView(countBadge);
         memberSection.addView(titleRow);
         memberSection.addView(buildSpacer(4));
         int rowCount = members.size();
         for (int index = 0; index < rowCount; index++) {
            memberSection.addView(buildMemberRow(members.get(index)));
            // Dividers go only between rows, so n members get n - 1 dividers.
            if (index != members.size() - 1) {
               View divider = new View(this);
               divider.setBackgroundColor(ThemeUtils.isDarkMode(this) ? 268435455 : 134217728);
               int dividerHeight = (int) (1 * getResources().getDisplayMetrics().density);
               divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight));
               memberSection.addView(divider);
            }
         }

         content.addView(memberSection);
      }

      content.addView(buildSpacer(24));
      scrollView.addView(content);
      this.contentArea.addView(scrollView);
      // The bar is cleared on every render, so a pending or non-editable event leaves it empty.
      this.bottomBar.removeAllViews();
      this.bottomBar.setOrientation(LinearLayout.VERTICAL);
      if (!event.status.equals("pending")) {
         LinearLayout actionRow = new LinearLayout(this);
         actionRow.setOrientation(LinearLayout.HORIZONTAL);
         // Only editable events get the two actions: the first on a neutral fill, the second on
         // themeColor with highlightColor text, split evenly by weight.
         if (event.editable) {
            actionRow.addView(buildActionButton(ThemeUtils.isDarkMode(this) ? 872415231 : 436207616,
                  ColorUtils.color(ThemeUtils.isDarkMode(this) ? 4294967295L : 4280229668L), new Category(this, 1), "\u7f16\u8f91\u4e8b\u4ef6"));
            View gap = new View(this);
            int gapWidth = (int) (12 * getResources().getDisplayMetrics().density);
            gap.setLayoutParams(new LinearLayout.LayoutParams(gapWidth, 1));
            actionRow.addView(gap);
            Category saveAction = new Category(this, 2);
            actionRow.addView(buildActionButton(accentColor, this.highlightColor, saveAction, "\u4fdd\u5b58\u76f8\u518c"));
            this.bottomBar.addView(actionRow);
         }
      }
   }

   /**
    * Sends the choice off the main thread, passing both the action word and the boolean to
    * InviteResponseTask. When no token is stored it returns without any feedback; only null is
    * checked here, not an empty token.
    */
   public final void respondToInvite(boolean accept) {
      String token = PrefsStore.getString(this, "flutter.auth_token");
      if (token == null) {
         return;
      }

      String action = accept ? "accept" : "decline";
      new Thread(new InviteResponseTask(this, action, token, accept, 14)).start();
   }

   /**
    * The spacer is 1px wide and dp times density tall, truncated: 24dp at density 2.75 gives 66px.
    */
   public final View buildSpacer(int dp) {
      View spacer = new View(this);
      spacer.setLayoutParams(new LinearLayout.LayoutParams(1, (int) (dp * getResources().getDisplayMetrics().density)));
      return spacer;
   }

   /**
    * Evaluated on each call, so it follows the dark-mode state at the moment of rendering.
    */
   public final int getSecondaryTextColor() {
      return ColorUtils.color(ThemeUtils.isDarkMode(this) ? 4290362824L : 4285230202L);
   }

   /**
    * Also used to tint the top-bar icons, so they match the title text.
    */
   public final int getPrimaryTextColor() {
      return ColorUtils.color(ThemeUtils.isDarkMode(this) ? 4294967295L : 4280229668L);
   }

   /**
    * Acts only on RESULT_OK (-1) for request code 2001. When the deleted extra is set, it flags
    * SomedayActivity for refresh, passes RESULT_OK on and closes. Any other OK result also sets
    * the flag and reloads the event, but only if a token is stored.
    */
   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (resultCode == -1 && requestCode == 2001) {
         if (data != null && data.getBooleanExtra("deleted", false)) {
            SomedayActivity.needsRefresh = true;
            setResult(-1);
            finish();
            return;
         }

         String token = PrefsStore.getString(this, "flutter.auth_token");
         if (token != null) {
            SomedayActivity.needsRefresh = true;
            loadEvent(token);
         }
      }
   }

   /**
    * A null or empty token shows a warning toast and closes; a missing event_id closes without a
    * toast. Otherwise the frame is built once here: top bar, content area with loading text, and
    * bottom bar. When renderContent later runs, its clearing of contentArea removes the loading
    * text.
    */
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      String token = PrefsStore.getString(this, "flutter.auth_token");
      if (token != null && token.length() != 0) {
         String eventId = getIntent().getStringExtra("event_id");
         if (eventId == null) {
            finish();
            return;
         }

         this.eventDraft.eventId = eventId;
         String savedShareType = getSharedPreferences("someday_invite", 0).getString("share_type", null);
         // A saved share type takes priority over the group default.
         this.shareType = savedShareType == null ? this.shareType : savedShareType;
         LinearLayout root = new LinearLayout(this);
         root.setOrientation(LinearLayout.VERTICAL);
         root.setBackgroundColor(getBackgroundColor());
         this.rootLayout = root;
         LinearLayout topBar = new LinearLayout(this);
         topBar.setOrientation(LinearLayout.HORIZONTAL);
         topBar.setGravity(Gravity.CENTER_VERTICAL);
         topBar.setPadding(0, DimenUtils.toPx(this, 10), DimenUtils.toPx(this, 16), DimenUtils.toPx(this, 6));
         ImageView backButton = new ImageView(this);
         backButton.setImageResource(2131165357);
         backButton.setColorFilter(getPrimaryTextColor());
         backButton.setContentDescription("\u8fd4\u56de");
         ImageView.ScaleType centerType = ImageView.ScaleType.CENTER;
         backButton.setScaleType(centerType);
         backButton.setPadding(DimenUtils.toPx(this, 14), 0, DimenUtils.toPx(this, 6), 0);
         backButton.setOnClickListener(new ActionButton(this, 0));
         topBar.addView(backButton);
         TextView pageTitle = new TextView(this);
         pageTitle.setText("\u4e8b\u4ef6\u8be6\u60c5");
         pageTitle.setTextSize(18.0F);
         pageTitle.setTextColor(getPrimaryTextColor());
         pageTitle.setTypeface(pageTitle.getTypeface(), Typeface.BOLD);
         LayoutHelper.setWeighted(0, -2, 1.0F, pageTitle);
         topBar.addView(pageTitle);
         ImageView moreButton = new ImageView(this);
         moreButton.setImageResource(2131165495);
         moreButton.setColorFilter(getPrimaryTextColor());
         moreButton.setScaleType(centerType);
         moreButton.setContentDescription("\u66f4\u591a");
         int iconPad = DimenUtils.toPx(this, 8);
         moreButton.setPadding(iconPad, iconPad, iconPad, iconPad);
         // INVISIBLE keeps the button's layout space, so the title does not shift if the button is
         // shown later. The tag lets it be found with findViewWithTag.
         moreButton.setVisibility(View.INVISIBLE);
         moreButton.setTag("invite_action");
         moreButton.setOnClickListener(new ActionButton(this, 2));
         topBar.addView(moreButton);
         root.addView(topBar);
         FrameLayout area = new FrameLayout(this);
         TextStyler.setWeightedParams(-1, 0, 1.0F, area);
         this.contentArea = area;
         TextView loading = new TextView(this);
         loading.setText("\u52a0\u8f7d\u4e2d\u2026");
         loading.setTextSize(14.0F);
         LayoutHelper.setTextColorGravity(4288256409L, loading, 17);
         area.addView(loading);
         root.addView(this.contentArea);
         LinearLayout bar = new LinearLayout(this);
         bar.setOrientation(LinearLayout.HORIZONTAL);
         bar.setPadding(DimenUtils.toPx(this, 16), DimenUtils.toPx(this, 16), DimenUtils.toPx(this, 16), DimenUtils.toPx(this, 16));
         this.bottomBar = bar;
         root.addView(bar);
         setContentView(root);
         // contentArea and bottomBar are assigned above, before this call, because renderContent
         // uses both of them.
         loadEvent(token);
         return;
      }

      DimenUtils.showToast(this, "\u8bf7\u5148\u767b\u5f55\u540e\u4f7f\u7528\u6709\u671d\u4e00\u65e5", ToastType.WARNING);
      finish();
   }

   /**
    * Appends one popup row whose icon tint and label text both use color. MenuClickListener
    * receives the popup window along with onClick.
    */
   public final void addMenuItem(LinearLayout menu, PopupWindow menuWindow, String label, int iconRes, int color, Callback onClick) {
      LinearLayout row = new LinearLayout(this);
      row.setOrientation(LinearLayout.HORIZONTAL);
      row.setGravity(Gravity.CENTER_VERTICAL);
      row.setPadding(DimenUtils.toPx(this, 14), DimenUtils.toPx(this, 11), DimenUtils.toPx(this, 20), DimenUtils.toPx(this, 11));
      ImageView icon = new ImageView(this);
      icon.setImageResource(iconRes);
      icon.setColorFilter(color);
      ViewGroup.MarginLayoutParams iconParams = new LinearLayout.LayoutParams(DimenUtils.toPx(this, 18), DimenUtils.toPx(this, 18));
      iconParams.setMarginEnd(DimenUtils.toPx(this, 8));
      icon.setLayoutParams(iconParams);
      row.addView(icon);
      TextView labelView = new TextView(this);
      labelView.setText(label);
      labelView.setTextSize(14.0F);
      labelView.setTextColor(color);
      labelView.setTypeface(labelView.getTypeface(), Typeface.BOLD);
      row.addView(labelView);
      row.setOnClickListener(new MenuClickListener(menuWindow, onClick, 1));
      menu.addView(row);
   }

   /**
    * Circular avatar: an oval background combined with outline clipping cuts the size-by-size
    * image to a circle, and the background fill shows wherever no image is drawn.
    */
   public final FrameLayout buildAvatar(int size, String url) {
      FrameLayout frame = new FrameLayout(this);
      frame.setClipToOutline(true);
      GradientDrawable bg = new GradientDrawable();
      bg.setShape(1);
      bg.setColor(872415231);
      frame.setBackground(bg);
      ImageView avatarImg = new ImageView(this);
      TextStyler.setupImage(avatarImg, ImageView.ScaleType.CENTER_CROP, size, size);
      ImageLoader.load(avatarImg, url);
      frame.addView(avatarImg);
      return frame;
   }

   /**
    * Pill button 38dp tall with a 19dp radius, half the height, so both ends are round. Filled
    * buttons use themeColor as their fill; outlined ones get a 1dp themeColor stroke. weight sets
    * the button's share of its row.
    */
   public final TextView buildButton(String text, boolean filled, float weight, Callback onTap) {
      TextView button = new TextView(this);
      button.setText(text);
      button.setTextSize(14.0F);
      button.setTypeface(Typeface.DEFAULT_BOLD);
      button.setGravity(Gravity.CENTER);
      int accent = this.themeColor;
      GradientDrawable bg = LayoutParamsHelper.createRoundBackground(button, filled ? this.highlightColor : accent);
      bg.setCornerRadius((int) (19 * getResources().getDisplayMetrics().density));
      if (filled) {
         bg.setColor(accent);
      } else {
         bg.setStroke((int) (1 * getResources().getDisplayMetrics().density), accent);
      }

      button.setBackground(bg);
      button.setLayoutParams(new LinearLayout.LayoutParams(0, (int) (38 * getResources().getDisplayMetrics().density), weight));
      button.setOnClickListener(new ButtonClickListener(12, onTap));
      return button;
   }

   /**
    * customBackgroundColor, when set, wins over the theme default in both dark and light mode.
    */
   public final int getBackgroundColor() {
      Integer custom = this.customBackgroundColor;
      if (custom != null) {
         return custom;
      }

      return ColorUtils.color(ThemeUtils.isDarkMode(this) ? 4279111958L : 4294244346L);
   }

   /**
    * Chooses the date colour from the active flag and the day count to the formatted next date. A
    * count of zero, or a positive count, gives the same colour whether or not the event is active.
    * Only a negative count differs, with one colour pair for active and another for inactive
    * events, and each case has a dark and a light variant.
    */
   public final int getStatusColor() {
      EventDraft event = this.eventDraft;
      String date = event.date;
      String repeat = event.repeat;
      int daysLeft = LineStyle.daysLeft(DimenUtils.formatDate(event.repeatInterval, date, repeat));
      boolean dark = ThemeUtils.isDarkMode(this);
      boolean active = event.active;
      if (active && daysLeft > 0) {
         if (dark) {
            return ColorUtils.color(4283210495L);
         }
         return ColorUtils.color(4279662591L);
      }
      if (active && daysLeft == 0) {
         if (dark) {
            return ColorUtils.color(4294945088L);
         }
         return ColorUtils.color(4294933760L);
      }
      if (active) {
         if (dark) {
            return ColorUtils.color(4287270555L);
         }
         return ColorUtils.color(4287401100L);
      }
      if (daysLeft == 0) {
         if (dark) {
            return ColorUtils.color(4294945088L);
         }
         return ColorUtils.color(4294933760L);
      }
      if (daysLeft > 0) {
         if (dark) {
            return ColorUtils.color(4283210495L);
         }
         return ColorUtils.color(4279662591L);
      }
      if (dark) {
         return ColorUtils.color(4282242700L);
      }
      return ColorUtils.color(4278233200L);
   }

   /**
    * Keeps the ids whose numeric value is above zero, then removes duplicates while keeping the
    * order in which they first appear: [3, 0, 5, 3, -1] becomes [3, 5]. Each element has to be a
    * Number for the cast to succeed. Nothing is sent when no id remains or no token is stored.
    */
   public final void sendInvites(List<?> userIds) {
      ArrayList<Object> positiveIds = new ArrayList<>();
      for (Object id : userIds) {
         if (((Number) id).longValue() > 0L) {
            positiveIds.add(id);
         }
      }

      List<Object> uniqueIds = new ArrayList<>(new LinkedHashSet<>(positiveIds));
      if (!uniqueIds.isEmpty()) {
         String token = PrefsStore.getString(this, "flutter.auth_token");
         if (token != null) {
            new Thread(new SendInvitesTask(uniqueIds, this, token, 28)).start();
         }
      }
   }

   /**
    * Passes the token to a FileIconUtils task on a new thread, so the caller returns at once;
    * renderContent touches views and so has to run on the main thread.
    */
   public final void loadEvent(String token) {
      new Thread(new FileIconUtils(this, token, 0)).start();
   }
}
