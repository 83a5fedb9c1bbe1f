/*
 * Builds a URL encode/decode screen in code and converts the typed text on demand. onCreate reads
 * the dark-mode flag first, because every color helper at the bottom reads it. It then builds the
 * header, mode toggle, scheme list, error card, input card, convert button, result card and help
 * card, and keeps references to the views that later methods change. In convert, isEncode and
 * isFull pick one of encodeUriComponent, encodeUri or unescape, and the result card or the error
 * card is shown, never both at once. setEncodeMode flips the mode, restyles the toggle, rewrites
 * the labels and reruns convert when there is input.
 */
package com.dorvitra.master.ui.tools.urlencoderdecoder;

import com.dorvitra.master.R;

import A.LayoutHelper;

import dispatch.DateClickListener;

import theme.ThemeUtils;

import viewutils.FocusChangeListener;
import C2.LayoutUtils;

import base.BaseActivity;

import functions.Callback;

import E8.ColorUtils;

import G8.ButtonSize;
import G8.ButtonStyle;
import G8.ActionButton;

import clicks.IdClickListener;

import styling.TextStyler;

import actions.ActionListener;

import handlers.IndexClickListener;
import handlers.ModeClickListener;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import t.StringFormatter;

import g9.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import s9.ButtonFactory;
import drawables.DrawableUtils;

public final class UrlEncoderDecoderActivity extends BaseActivity {
   public EditText inputEdit;
   public TextView outputView;
   public LinearLayout outputCard;
   public TextView errorView;
   public TextView modeBtnEncode;
   public TextView modeBtnDecode;
   public TextView schemeBtnFull;
   public TextView schemeBtnUri;
   public ActionButton convertBtn;
   public TextView inputTitle;
   public TextView outputTitle;
   /**
    * Accent used for the active mode button fill, the paste, copy and use-as-input texts, and the
    * convert button background.
    */
   public final int accentColor = ColorUtils.toColor(4278236536L);
   /**
    * Text color of the error card; in dark mode its RGB part is also reused, with low alpha, as
    * the card background.
    */
   public final int errorColor = ColorUtils.toColor(4294262591L);
   /**
    * true means encode. convert, updateLabels and the mode button styling all read it, and
    * setEncodeMode is what flips it here.
    */
   public boolean isEncode = true;
   /**
    * true selects encodeUriComponent or plain unescape; false selects encodeUri or the decode that
    * keeps reserved escapes (see convert).
    */
   public boolean isFull = true;
   /**
    * Set at the start of onCreate; the color helpers read it, so it must be assigned before any
    * view is styled.
    */
   public boolean isDark;
   /**
    * Indexed by a nibble from 0 to 15, so escapes come out in uppercase, e.g. %C3 rather than %c3.
    */
   public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

   // 解析单个十六进制字符，非法字符返回 -1
   public static int unescapeHexVal(char c) {
      if (c >= '0' && c <= '9') return c - '0';
      if (c >= 'a' && c <= 'f') return 10 + (c - 'a');
      if (c >= 'A' && c <= 'F') return 10 + (c - 'A');
      return -1;
   }

   // 将原始字节序列按 UTF-8 字节规则追加 %XX 转义到 StringBuilder
   public static void appendEscapedBytes(byte[] bytes, int i, StringBuilder out) {
      // The & 0xFF turns the signed byte into 0..255 so the shift does not sign-extend: byte -61
      // becomes 195 (0xC3), giving 'C' from index 12 and '3' from index 3.
      int b = bytes[i] & 0xFF;
      out.append('%');
      out.append(hexDigits[b >>> 4]);
      out.append(hexDigits[b & 0x0F]);
      int k = i + 1;
      // Stops at the end of the array or at the first byte that is not a continuation byte, such
      // as the next ASCII byte or lead byte.
      while (k < bytes.length && (bytes[k] & 0xC0) == 0x80) {
         int bb = bytes[k] & 0xFF;
         out.append('%');
         out.append(hexDigits[bb >>> 4]);
         out.append(hexDigits[bb & 0x0F]);
         k++;
      }
   }

   // encodeURIComponent 编码：
   //   字母数字原样保留: A-Z a-z 0-9
   //   ASCII 安全字符原样保留: - _ . ! ~ * ' ( )
   //   除以上字符外，全部按 UTF-8 字节编码为 %XX
   public static String encodeUriComponent(String text) {
      StringBuilder sb = new StringBuilder();
      // Works on the UTF-8 bytes rather than on chars, so "a b/é" becomes "a%20b%2F%C3%A9"; '%'
      // itself is escaped too, so an existing "%20" turns into "%2520".
      byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
      for (int i = 0; i < bytes.length; i++) {
         byte b = bytes[i];
         // Non-ASCII bytes are negative in Java and fail b >= 0, so they are always escaped; for a
         // char between 0 and 127, isLetterOrDigit matches only A-Z, a-z and 0-9.
         if (b >= 0 && (Character.isLetterOrDigit((char) b) ||
               "-_.!~*'()".indexOf((char) b) >= 0)) {
            sb.append((char) b);
            continue;
         }
         // After escaping, the following while moves i past the continuation bytes already
         // written, and the for loop's i++ then reaches the next character; without it each
         // continuation byte would be escaped a second time.
         appendEscapedBytes(bytes, i, sb);
         while (i + 1 < bytes.length && (bytes[i + 1] & 0xC0) == 0x80) i++;
      }
      return sb.toString();
   }

   // encodeURI 编码：
   //   字母数字原样保留: A-Z a-z 0-9
   //   ASCII 安全字符原样保留: - _ . ! ~ * ' ( )
   //   URI 结构字符原样保留: ; , / ? : @ & = + $ #
   //   除以上字符外，全部按 UTF-8 字节编码为 %XX
   public static String encodeUri(String text) {
      StringBuilder sb = new StringBuilder();
      // Same byte walk as encodeUriComponent, but the structural characters pass through: "a
      // b/?x=é" becomes "a%20b/?x=%C3%A9".
      byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
      for (int i = 0; i < bytes.length; i++) {
         byte b = bytes[i];
         if (b >= 0 && (Character.isLetterOrDigit((char) b) ||
               "-_.!~*'()".indexOf((char) b) >= 0 ||
               ";,/?:@&=+$#".indexOf((char) b) >= 0)) {
            sb.append((char) b);
            continue;
         }
         // The continuation skip on the next line works as in encodeUriComponent.
         appendEscapedBytes(bytes, i, sb);
         while (i + 1 < bytes.length && (bytes[i + 1] & 0xC0) == 0x80) i++;
      }
      return sb.toString();
   }

   // 解码 %XX 转义序列，其余字符按 UTF-8 字节写入，最后按 UTF-8 还原文本
   public static String unescape(String text) {
      try {
         // Output is gathered as bytes, not chars, so a run of escapes such as %E4%B8%AD forms one
         // character only when the whole buffer is decoded at the end.
         ByteArrayOutputStream bos = new ByteArrayOutputStream();
         int i = 0;
         while (i < text.length()) {
            char c = text.charAt(i);
            // True whenever at least one char follows the '%'. A '%' at the very end takes the
            // else branch and is still written as its own byte.
            if (c == '%' && i + 2 < text.length() + 1) {
               // Both hex digits must be present; "%2" at the end of the text is not decoded.
               if (i + 2 < text.length()) {
                  // %XX 格式
                  int h1 = unescapeHexVal(text.charAt(i + 1));
                  int h2 = unescapeHexVal(text.charAt(i + 2));
                  if (h1 >= 0 && h2 >= 0) {
                     // Two nibbles form one byte, e.g. "%2f" gives h1 = 2 and h2 = 15, so 0x2F,
                     // '/'.
                     bos.write((h1 << 4) | h2);
                     i += 3;
                     continue;
                  }
               }
               // A '%' without two valid hex digits is kept as written: "%zz" yields "%zz", since
               // the 'z's are read on later passes.
               bos.write(c);
            } else {
               // A surrogate pair is encoded as one unit so a supplementary character produces its
               // 4-byte UTF-8 form; i += s.length() - 1 plus the i++ below then moves past one or
               // both halves.
               String s = Character.isHighSurrogate(c) && i + 1 < text.length()
                     && Character.isLowSurrogate(text.charAt(i + 1))
                     ? text.substring(i, i + 2) : String.valueOf(c);
               byte[] utf8 = s.getBytes(StandardCharsets.UTF_8);
               bos.write(utf8, 0, utf8.length);
               i += s.length() - 1;
            }
            i++;
         }
         // When the gathered bytes do not form valid UTF-8, this decode puts replacement
         // characters in the text instead of throwing.
         return bos.toString("UTF-8");
      } catch (UnsupportedEncodingException e) {
         // UTF-8 is a charset every Java platform must support, so this wrapper is not expected to
         // run.
         throw new IllegalStateException(e);
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Must come before the first color helper call, since backgroundColor() and the others read
      // isDark.
      isDark = ThemeUtils.isDarkMode(this);
      getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor()));
      TextStyler.applyStatusBar(backgroundColor(), getWindow());

      LinearLayout root = new LinearLayout(this);
      root.setOrientation(LinearLayout.VERTICAL);
      root.setBackgroundColor(backgroundColor());

      // 顶部标题栏
      LinearLayout header = new LinearLayout(this);
      header.setOrientation(LinearLayout.HORIZONTAL);
      header.setGravity(Gravity.CENTER_VERTICAL);
      header.setBackgroundColor(backgroundColor());

      ImageView back = new ImageView(this);
      back.setImageResource(R.drawable.arrow_back_24);
      back.setColorFilter(textColor());
      back.setContentDescription("返回");
      back.setScaleType(ImageView.ScaleType.CENTER);
      // The header and card actions share IndexClickListener, each with its own index: 0 back, 1
      // clear, 2 paste, 3 copy, 4 use as input.
      back.setOnClickListener(new IndexClickListener(this, 0));
      LinearLayout.LayoutParams bp2 = new LinearLayout.LayoutParams(dp(48), dp(48));
      back.setLayoutParams(bp2);
      header.addView(back);

      TextView title = new TextView(this);
      title.setText("URL 编码解码");
      title.setTextSize(17);
      title.setTypeface(Typeface.DEFAULT_BOLD);
      title.setTextColor(textColor());
      title.setGravity(Gravity.CENTER);
      LayoutHelper.layoutWeighted(0, -1, 1.0F, title);
      header.addView(title);

      TextView clearBtn = new TextView(this);
      clearBtn.setText("清空");
      clearBtn.setTextSize(14);
      clearBtn.setTextColor(secondaryTextColor());
      clearBtn.setGravity(Gravity.CENTER);
      clearBtn.setPadding(dp(8), 0, dp(16), 0);
      clearBtn.setOnClickListener(new IndexClickListener(this, 1));
      LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
      clearBtn.setLayoutParams(cp);
      header.addView(clearBtn);

      root.addView(header);

      // 主内容
      ScrollView scroll = new ScrollView(this);
      scroll.setFillViewport(false);
      scroll.setBackgroundColor(backgroundColor());

      LinearLayout content = new LinearLayout(this);
      content.setOrientation(LinearLayout.VERTICAL);
      content.setPadding(dp(16), dp(12), dp(16), dp(34));

      // 模式切换: 编码 / 解码
      LinearLayout modeRow = new LinearLayout(this);
      modeRow.setPadding(dp(2), dp(2), dp(2), dp(2));
      modeRow.setBackground(DrawableUtils.roundedBackground(modeRow, inputBgColor(), 8, 0, 0));
      // createModeButton styles each button from the current isEncode, which starts true, so "编码"
      // starts highlighted.
      modeBtnEncode = createModeButton("编码", true, new ModeClickListener(this, 0));
      modeBtnDecode = createModeButton("解码", false, new ModeClickListener(this, 1));
      // Width 0 with weight 1 on both buttons splits the row into two equal halves, each dp(38)
      // high.
      LinearLayout.LayoutParams mb1 = new LinearLayout.LayoutParams(0, dp(38), 1);
      modeRow.addView(modeBtnEncode, mb1);
      LinearLayout.LayoutParams mb2 = new LinearLayout.LayoutParams(0, dp(38), 1);
      modeRow.addView(modeBtnDecode, mb2);
      content.addView(modeRow);

      // 编码方案选择
      LinearLayout schemeCard = new LinearLayout(this);
      schemeCard.setOrientation(LinearLayout.VERTICAL);
      schemeCard.setPadding(dp(14), dp(14), dp(14), dp(14));
      schemeCard.setBackground(DrawableUtils.roundedBackground(schemeCard, cardColor(), 12, 0, 0));
      TextView schemeTitle = new TextView(this);
      schemeTitle.setText("编码方案");
      schemeTitle.setTextSize(13);
      schemeTitle.setTextColor(secondaryTextColor());
      schemeCard.addView(schemeTitle);
      View schemeDivider = new View(this);
      // Width 1 and height dp(8): an empty view used only as vertical spacing; the same pattern
      // recurs for the other small gaps.
      schemeDivider.setLayoutParams(new LinearLayout.LayoutParams(1, dp(8)));
      schemeCard.addView(schemeDivider);
      schemeBtnFull = createSchemeOption(true);
      schemeCard.addView(schemeBtnFull);
      View schemeDivider2 = new View(this);
      // A real one-pixel-density line between the two scheme options, colored according to isDark.
      schemeDivider2.setBackgroundColor(ColorUtils.toColor(isDark ? 4280954423L : 4294112245L));
      schemeDivider2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(1)));
      schemeCard.addView(schemeDivider2);
      schemeBtnUri = createSchemeOption(false);
      LinearLayout.LayoutParams sp2 = LayoutUtils.createParams(-1, -2, schemeCard, schemeBtnUri);
      // These params belong to schemeCard when it is added to content, giving dp(12) of space
      // below the mode row.
      sp2.topMargin = dp(12);
      content.addView(schemeCard, sp2);

      // 错误提示卡
      errorView = new TextView(this);
      errorView.setTextSize(13);
      errorView.setTextColor(errorColor);
      errorView.setPadding(dp(12), dp(8), dp(12), dp(8));
      // In dark mode 0x26000000 | (errorColor & 0xFFFFFF) keeps the error RGB at alpha 0x26 (38 of
      // 255, about 15%); light mode uses a fixed color.
      errorView.setBackground(DrawableUtils.roundedBackground(errorView, isDark ? (0x26000000 | (errorColor & 0x00FFFFFF)) : ColorUtils.toColor(4294963952L), 8, 0, 0));
      // Stays hidden until convert fails; every other path in convert and hideResults sets it back
      // to GONE.
      errorView.setVisibility(View.GONE);
      LinearLayout.LayoutParams ep = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      ep.topMargin = dp(12);
      content.addView(errorView, ep);

      // 输入区
      LinearLayout inputCard = new LinearLayout(this);
      inputCard.setOrientation(LinearLayout.VERTICAL);
      inputCard.setPadding(dp(16), dp(16), dp(16), dp(16));
      inputCard.setBackground(DrawableUtils.roundedBackground(inputCard, cardColor(), 12, 0, 0));

      LinearLayout titleRow = new LinearLayout(this);
      titleRow.setOrientation(LinearLayout.HORIZONTAL);
      titleRow.setGravity(Gravity.CENTER_VERTICAL);
      inputTitle = new TextView(this);
      // These strings must match those in updateLabels, which rewrites them after a mode change.
      inputTitle.setText(isEncode ? "待编码文本" : "待解码文本");
      inputTitle.setTextSize(15);
      inputTitle.setTypeface(Typeface.DEFAULT_BOLD);
      inputTitle.setTextColor(textColor());
      LayoutHelper.layoutWeighted(0, -2, 1.0F, inputTitle);
      titleRow.addView(inputTitle);

      TextView pasteBtn = new TextView(this);
      pasteBtn.setText("粘贴");
      pasteBtn.setTextSize(13);
      pasteBtn.setTextColor(accentColor);
      pasteBtn.setOnClickListener(new IndexClickListener(this, 2));
      titleRow.addView(pasteBtn);
      inputCard.addView(titleRow);

      View sep = new View(this);
      sep.setLayoutParams(new LinearLayout.LayoutParams(1, dp(12)));
      inputCard.addView(sep);

      inputEdit = new EditText(this);
      inputEdit.setTextSize(16);
      inputEdit.setTextColor(textColor());
      inputEdit.setHintTextColor(ColorUtils.toColor(isDark ? 4285231744L : 4291415508L));
      inputEdit.setHint(isEncode ? "请输入或粘贴要编码的文本..." : "请输入或粘贴要解码的 URL...");
      inputEdit.setGravity(Gravity.TOP | Gravity.START);
      inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
      // The box shows at least 6 lines and grows to at most 10.
      inputEdit.setMinLines(6);
      inputEdit.setMaxLines(10);
      inputEdit.setBackground(DrawableUtils.roundedBackground(inputEdit, inputBgColor(), 8, 0, 0));
      inputEdit.setPadding(dp(12), dp(12), dp(12), dp(12));
      inputEdit.setOnFocusChangeListener(new FocusChangeListener(inputEdit, 3, this));
      inputCard.addView(inputEdit);
      LinearLayout.LayoutParams icp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      icp.topMargin = dp(12);
      content.addView(inputCard, icp);

      // 转换按钮
      int buttonPadding = ActionButton.defaultPadding;
      // This local shadows the field; it is stored into this.convertBtn further down so
      // updateLabels can retitle it later.
      ActionButton convertBtn = ButtonFactory.create(this);
      convertBtn.style = ButtonStyle.PRIMARY;
      convertBtn.refresh();
      convertBtn.size = ButtonSize.LARGE;
      convertBtn.refresh();
      convertBtn.build();
      convertBtn.backgroundColor = accentColor;
      convertBtn.refresh();
      convertBtn.setText(isEncode ? "开始编码" : "开始解码");
      convertBtn.enabled = true;
      convertBtn.refresh();
      convertBtn.listener = new ActionListener(6, this);
      convertBtn.refresh();
      this.convertBtn = convertBtn;
      LinearLayout.LayoutParams bcp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      bcp.topMargin = dp(12);
      content.addView(convertBtn, bcp);

      // 结果卡
      this.outputCard = new LinearLayout(this);
      outputCard.setOrientation(LinearLayout.VERTICAL);
      outputCard.setPadding(dp(16), dp(16), dp(16), dp(16));
      outputCard.setBackground(DrawableUtils.roundedBackground(outputCard, cardColor(), 12, 0, 0));
      // Hidden until convert succeeds; convert and hideResults are what toggle it.
      outputCard.setVisibility(View.GONE);

      LinearLayout resHeader = new LinearLayout(this);
      resHeader.setOrientation(LinearLayout.HORIZONTAL);
      resHeader.setGravity(Gravity.CENTER_VERTICAL);
      outputTitle = new TextView(this);
      outputTitle.setText(isEncode ? "编码结果" : "解码结果");
      outputTitle.setTextSize(15);
      outputTitle.setTypeface(Typeface.DEFAULT_BOLD);
      outputTitle.setTextColor(textColor());
      LayoutHelper.layoutWeighted(0, -2, 1.0F, outputTitle);
      resHeader.addView(outputTitle);

      TextView resCopyBtn = new TextView(this);
      resCopyBtn.setText("复制");
      resCopyBtn.setTextSize(13);
      resCopyBtn.setTextColor(accentColor);
      resCopyBtn.setPadding(dp(0), dp(4), dp(12), dp(4));
      resCopyBtn.setOnClickListener(new IndexClickListener(this, 3));
      resHeader.addView(resCopyBtn);

      TextView resUseBtn = new TextView(this);
      resUseBtn.setText("用作输入");
      resUseBtn.setTextSize(13);
      resUseBtn.setTextColor(accentColor);
      resUseBtn.setPadding(dp(0), dp(4), dp(0), dp(4));
      resUseBtn.setOnClickListener(new IndexClickListener(this, 4));
      resHeader.addView(resUseBtn);
      outputCard.addView(resHeader);

      View rsep = new View(this);
      rsep.setLayoutParams(new LinearLayout.LayoutParams(1, dp(12)));
      outputCard.addView(rsep);

      outputView = new TextView(this);
      outputView.setTextSize(13);
      outputView.setTypeface(Typeface.MONOSPACE);
      outputView.setTextColor(textColor());
      outputView.setPadding(dp(12), dp(12), dp(12), dp(12));
      outputView.setBackground(DrawableUtils.roundedBackground(outputView, inputBgColor(), 8, 0, 0));
      outputCard.addView(outputView);
      LinearLayout.LayoutParams ocp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      ocp.topMargin = dp(12);
      content.addView(outputCard, ocp);

      // 使用说明卡
      LinearLayout helpCard = new LinearLayout(this);
      helpCard.setOrientation(LinearLayout.VERTICAL);
      helpCard.setPadding(dp(14), dp(14), dp(14), dp(14));
      helpCard.setBackground(DrawableUtils.roundedBackground(helpCard, cardColor(), 12, 0, 0));
      TextView helpTitle = new TextView(this);
      helpTitle.setText("使用说明");
      helpTitle.setTextSize(13);
      helpTitle.setTextColor(secondaryTextColor());
      helpCard.addView(helpTitle);
      View helpSep = new View(this);
      helpSep.setLayoutParams(new LinearLayout.LayoutParams(1, dp(8)));
      helpCard.addView(helpSep);
      TextView helpContent = new TextView(this);
      helpContent.setText(
            "1. 选择「编码」或「解码」模式\n" +
            "2. 选择编码方案（encodeURIComponent 或 encodeURI）\n" +
            "3. 在输入框输入或粘贴文本\n" +
            "4. 自动生成结果，可复制或用作输入\n\n" +
            "编码方案区别：\n" +
            "• encodeURIComponent：编码所有特殊字符（包括 / ? & = 等），适合 URL 参数值\n" +
            "• encodeURI：保留 URL 结构字符，适合完整 URL");
      helpContent.setTextSize(12);
      helpContent.setTextColor(secondaryTextColor());
      helpContent.setLineSpacing(0, 1.6f);
      helpCard.addView(helpContent);
      LinearLayout.LayoutParams hcp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      hcp.topMargin = dp(12);
      content.addView(helpCard, hcp);

      scroll.addView(content);
      LayoutHelper.addChild(1.0F, -1, 0, root, scroll);
      setContentView(root);
   }

   /**
    * active is true when this button's mode equals isEncode. The inactive button gets a null
    * background so the rounded modeRow fill shows through. updateModeBtn repeats this styling and
    * must stay in step with it.
    */
   public final TextView createModeButton(String text, boolean isEncodeBtn, Callback callback) {
      TextView btn = new TextView(this);
      btn.setText(text);
      btn.setTextSize(14);
      btn.setGravity(Gravity.CENTER);
      boolean active = (isEncode == isEncodeBtn);
      btn.setTypeface(active ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
      btn.setTextColor(active ? Color.WHITE : textColor());
      GradientDrawable drawable;
      if (active) {
         drawable = new GradientDrawable();
         drawable.setColor(accentColor);
         drawable.setCornerRadius(dp(8));
      } else {
         drawable = null;
      }
      btn.setBackground(drawable);
      // The given callback is wrapped in an IdClickListener with the value 20.
      btn.setOnClickListener(new IdClickListener(20, callback));
      return btn;
   }

   /**
    * Restyles an existing button in place, the same way createModeButton styled it at creation
    * time.
    */
   private void updateModeBtn(TextView btn, boolean active) {
      GradientDrawable drawable;
      if (active) {
         drawable = new GradientDrawable();
         drawable.setColor(accentColor);
         drawable.setCornerRadius(dp(8));
      } else {
         drawable = null;
      }
      btn.setBackground(drawable);
      btn.setTextColor(active ? Color.WHITE : textColor());
      btn.setTypeface(active ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
   }

   /**
    * The two calls pass opposite flags, so exactly one of the two buttons is highlighted.
    */
   public final void updateModeButtons() {
      updateModeBtn(modeBtnEncode, isEncode);
      updateModeBtn(modeBtnDecode, !isEncode);
   }

   public final void updateLabels() {
      inputTitle.setText(isEncode ? "待编码文本" : "待解码文本");
      outputTitle.setText(isEncode ? "编码结果" : "解码结果");
      convertBtn.setText(isEncode ? "开始编码" : "开始解码");
      inputEdit.setHint(isEncode ? "请输入或粘贴要编码的文本..." : "请输入或粘贴要解码的 URL...");
   }

   /**
    * full chooses the label text and is also passed to the option's click listener along with the
    * value 11.
    */
   public final TextView createSchemeOption(boolean full) {
      TextView item = new TextView(this);
      item.setText(full
            ? "encodeURIComponent · 编码所有特殊字符，适合 URL 参数值"
            : "encodeURI · 保留 URL 结构字符 :/?#&=，适合完整 URL");
      item.setTextSize(13);
      item.setClickable(true);
      item.setPadding(dp(4), dp(10), dp(4), dp(10));
      item.setOnClickListener(new DateClickListener(this, full, 11));
      return item;
   }

   /**
    * Does nothing when the mode is unchanged, e.g. tapping "编码" while already encoding.
    */
   public final void setEncodeMode(boolean encode) {
      if (isEncode != encode) {
         isEncode = encode;
         // Results are hidden first so that, when the input is empty and convert is skipped, no
         // output from the previous mode remains visible.
         hideResults();
         updateModeButtons();
         updateLabels();
         // length() counts whitespace, so whitespace-only input still reaches convert, which then
         // just hides the results.
         if (inputEdit.length() > 0) convert();
      }
   }

   public final void hideResults() {
      errorView.setVisibility(View.GONE);
      outputCard.setVisibility(View.GONE);
   }

   public final void convert() {
      String input = inputEdit.getText().toString();
      // The trimmed text is used only for this blank check; the untrimmed input is what gets
      // converted, so leading or trailing spaces encode as %20.
      if (StringUtils.trim(input).toString().length() == 0) {
         hideResults();
         return;
      }
      try {
         String result;
         if (isEncode) {
            result = isFull ? encodeUriComponent(input) : encodeUri(input);
         } else {
            // With isFull false, reserved escapes (%23 # %24 $ %26 & %2B + %2C , %2F / %3A : %3B ;
            // %3D = %3F ? %40 @) are first rewritten to %25XX, so unescape turns them back into
            // literal %XX: "%2F%20" becomes "%252F%20" and then decodes to "%2F ".
            result = isFull ? unescape(input) : unescape(input.replaceAll("%(2[346BCFbcf]|3[ABDFabdf]|40)", "%25$1")); // slip mended: encodeURI decoding keeps reserved escapes
         }
         // On success the error card is hidden and the result card shown; the catch below does the
         // reverse.
         errorView.setVisibility(View.GONE);
         outputView.setText(result);
         outputCard.setVisibility(View.VISIBLE);
      } catch (Exception e) {
         // The encode message includes the exception text; the decode message is fixed.
         String msg = isEncode
               ? StringFormatter.concat("URL编码失败: ", e.getMessage())
               : "解码失败：URL 格式不合法";
         errorView.setText(msg);
         errorView.setVisibility(View.VISIBLE);
         outputCard.setVisibility(View.GONE);
      }
   }

   /**
    * Each color helper reads isDark when called, so views keep the color they had when they were
    * created.
    */
   public final int backgroundColor() { return ColorUtils.toColor(isDark ? 4279177493L : 4294309883L); }
   /**
    * -1 as an ARGB int is 0xFFFFFFFF, opaque white, the light-mode card color.
    */
   public final int cardColor() { return isDark ? ColorUtils.toColor(4279704096L) : -1; }
   public final int inputBgColor() { return ColorUtils.toColor(isDark ? 4280099113L : 4294441210L); }
   public final int textColor() { return ColorUtils.toColor(isDark ? 4294178038L : 4280099113L); }
   public final int secondaryTextColor() { return ColorUtils.toColor(isDark ? 4288324786L : 4287008924L); }
   /**
    * The result is truncated, not rounded: at density 2.75, dp(38) = 104.5 becomes 104 pixels.
    */
   public final int dp(int value) { return (int) (value * getResources().getDisplayMetrics().density); }
}
