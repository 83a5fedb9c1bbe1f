/*
 * A full-screen activity that lists color palettes with no layout XML. Each palette becomes a card
 * with a title, a description and a horizontally scrolling row of square tiles, one tile per hex
 * code. Tapping a tile copies its hex string to the clipboard and shows a toast. The dark-mode
 * flag is read once in onCreate, and every color helper reads it afterwards, so the flag must be
 * set before any view is built. The palettes come from a static list in the companion object, and
 * cards appear in the list's order.
 */
package com.dorvitra.master.ui.tools.colorpalette

import theme.ThemeUtils
import base.BaseActivity
import E8.ColorUtils
import E8.DimenUtils
import E8.ToastType
import widget.ToolbarView
import M3.ColorScheme
import a1.WindowInsetsHelper
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import e7.InsetsController
import f0.InsetsControllerApi26
import f0.InsetsControllerApi30
import drawable.BackgroundUtils

/**
 * Holds only the theme flag and the list container, so the screen's contents depend entirely on
 * colorSchemes and on the theme at creation time.
 */
class ColorPaletteActivity : BaseActivity() {

    /**
     * Assigned in onCreate before renderColorList runs. Reading it earlier throws
     * UninitializedPropertyAccessException, because it is lateinit.
     */
    lateinit var listContainer: LinearLayout
    /**
     * Stays false until onCreate reads the theme. getBackgroundColor, getTextColor and the card
     * and tile builders all branch on it, so a view built before that assignment would get
     * light-mode colors.
     */
    var isDarkMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must come first: the window background on the next line and every view below take
        // their colors from this flag.
        isDarkMode = ThemeUtils.isDarkMode(this)
        window.setBackgroundDrawable(ColorDrawable(getBackgroundColor()))

        val insetsHelper = WindowInsetsHelper(window.decorView)
        val sdkInt = Build.VERSION.SDK_INT
        // The controller type depends on SDK_INT. Level 30 and above gets InsetsControllerApi30
        // with 1, levels 26 to 29 get InsetsControllerApi26 with 0, and anything lower gets
        // InsetsControllerApi30 with 0.
        val controller: InsetsController = if (sdkInt >= 30) {
            InsetsControllerApi30(window, insetsHelper, 1)
        } else if (sdkInt >= 26) {
            InsetsControllerApi26(window, insetsHelper, 0)
        } else {
            InsetsControllerApi30(window, insetsHelper, 0)
        }
        // Light system-bar icons are requested only in light mode, so in dark mode the icons sit
        // on the dark background without being forced light.
        controller.setLightStatusBars(!isDarkMode)
        controller.setLightNavigationBars(!isDarkMode)

        // The root column stacks the toolbar on top of the scrolling list; the toolbar stays fixed
        // while the list scrolls.
        val rootLayout = LinearLayout(this).apply {
            this.orientation = LinearLayout.VERTICAL
            this.setBackgroundColor(getBackgroundColor())
        }

        // The toolbar uses the same background and text colors as the page, so it blends into the
        // screen in both themes.
        val toolbar = ToolbarView(this).apply {
            setBackgroundColor(getBackgroundColor())
            setTitleText("颜色图鉴")
            setTitleTextColor(getTextColor())
            setIconColor(getTextColor())
            // The back action closes the activity; no state is saved because the list is rebuilt
            // from static data on each creation.
            onBackClick = { finish() }
        }
        rootLayout.addView(toolbar)

        val scrollView = ScrollView(this)
        // The 8dp padding on all sides sits in addition to each card's own padding and its 16dp
        // bottom margin.
        listContainer = LinearLayout(this).apply {
            this.orientation = LinearLayout.VERTICAL
            this.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8))
        }
        // Cards are added before the container is attached to the ScrollView. This works because
        // addView here needs no parent; it only requires listContainer to be assigned already.
        renderColorList()
        scrollView.addView(listContainer)
        // A height of 0 with weight 1 gives the ScrollView all the vertical space left below the
        // toolbar's wrapped height, so the list scrolls inside that region instead of pushing past
        // the screen.
        rootLayout.addView(
            scrollView,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
        )

        // The view tree is built in code and installed here in one step, after all children exist.
        setContentView(rootLayout)
    }

    private fun renderColorList() {
        // Clearing first makes the method repeatable: calling it again replaces the cards instead
        // of adding a second copy of each.
        listContainer.removeAllViews()

        // One card per scheme, in list order. Scheme names are not checked for uniqueness, and
        // some repeat, so each card is simply one more child view.
        for (scheme in colorSchemes) {
            listContainer.addView(createColorCard(scheme))
        }
    }

    /**
     * Builds one self-contained card. The first hex code colors the title, a muted description
     * follows, and then comes a row of 65dp tiles, each with its own click handler. An empty
     * colors list or a hex string that Color.parseColor cannot read throws here and stops the
     * whole screen from rendering.
     */
    private fun createColorCard(scheme: ColorScheme): LinearLayout {
        return LinearLayout(this).apply {
            this.orientation = LinearLayout.VERTICAL
            this.setPadding(dpToPx(8), dpToPx(16), dpToPx(8), dpToPx(12))
            // The rounded card background with a 1dp border switches between a dark and a light
            // fill and stroke according to isDarkMode.
            this.background = GradientDrawable().apply {
                cornerRadius = dpToPx(16).toFloat()
                setColor(if (isDarkMode) ColorUtils.toColor(0xFF171A20) else 0xFFFFFFFF.toInt())
                setStroke(dpToPx(1), ColorUtils.toColor(if (isDarkMode) 0xFF2A2F3A else 0xFFE9EDF3))
            }
            // The 16dp bottom margin separates consecutive cards. It takes effect because the
            // parent is the vertical LinearLayout listContainer.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = dpToPx(16) }

            // first() throws NoSuchElementException on an empty list. With the palettes below,
            // this is the darkest shade, for example #135200 for the first scheme, which becomes
            // the title color.
            val displayColor = Color.parseColor(scheme.colors.first())

            val nameText = TextView(context).apply {
                text = scheme.name
                textSize = 18f
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(displayColor)
            }
            addView(nameText)

            addView(createSpacer(6))

            val descText = TextView(context).apply {
                text = scheme.description
                textSize = 14f
                // The description gets a fixed grey that differs by theme, so it stays readable
                // whatever the palette's colors are.
                setTextColor(if (isDarkMode) ColorUtils.toColor(0xFF9AA4B2) else ColorUtils.toColor(0xFF86909C))
            }
            addView(descText)

            // createSpacer takes raw pixels, not dp, so this 12 and the 6 above are not scaled by
            // screen density.
            addView(createSpacer(12))

            // The row can be wider than the card, for example nine 65dp tiles plus eight 6dp gaps
            // is 633dp. The HorizontalScrollView lets it scroll sideways, and the scroll bar is
            // hidden.
            val hexScroll = HorizontalScrollView(context).apply {
                isHorizontalScrollBarEnabled = false
            }

            val hexRow = LinearLayout(context).apply {
                this.orientation = LinearLayout.HORIZONTAL
            }

            // withIndex supplies the position only to detect the last tile; the hex string itself
            // is used for parsing, display and copying.
            for ((index, hex) in scheme.colors.withIndex()) {
                // For a nine-color scheme this is true only at index 8, so only that tile loses
                // its right margin.
                val isLast = index == scheme.colors.size - 1
                // parseColor accepts forms such as #RRGGBB. Mixed case, as in both #F53F3F and
                // #135200 below, parses the same.
                val color = Color.parseColor(hex)

                val hexItem = FrameLayout(context).apply {
                    background = BackgroundUtils.roundedBackground(this, color, 8, 0, 0)
                    // The same hex string goes to copyToClipboard as both the copied text and the
                    // name, so the toast repeats the hex code rather than a color name.
                    setOnClickListener { copyToClipboard(hex, hex) }

                    addView(TextView(context).apply {
                        text = hex
                        textSize = 10f
                        typeface = Typeface.DEFAULT_BOLD
                        // 按亮度选择深色或白色文字
                        val luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255.0
                        // A worked example: #fcffe6 gives (0.299·252 + 0.587·255 + 0.114·230)/255
                        // ≈ 0.985, so the label is dark grey. #135200 gives about 53.8/255 ≈
                        // 0.211, so the label is white. The value is compared against 0.5.
                        setTextColor(if (luminance > 0.5) ColorUtils.toColor(0xFF383838) else 0xFFFFFFFF.toInt())
                        // The label fills the whole tile, and CENTER combined with BOTTOM pins the
                        // text to the bottom middle; the 6dp bottom padding lifts it off the edge.
                        gravity = android.view.Gravity.CENTER or android.view.Gravity.BOTTOM
                        setPadding(0, 0, 0, dpToPx(6))
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                    })
                }

                // Fixed 65dp squares, so every tile is the same size regardless of label length.
                hexRow.addView(
                    hexItem,
                    LinearLayout.LayoutParams(dpToPx(65), dpToPx(65)).apply {
                        // Without this, the last tile would leave a 6dp gap at the end of the
                        // scrollable row.
                        rightMargin = if (isLast) 0 else dpToPx(6)
                    }
                )
            }

            hexScroll.addView(hexRow)
            // The scroller's height is fixed to match the 65dp tiles, so the row neither clips nor
            // leaves space under them.
            addView(
                hexScroll,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dpToPx(65)
                )
            )
        }
    }

    /**
     * Builds a tappable horizontal row: a bold title that takes the free width, a bold subtitle,
     * and a trailing grey glyph. The caller's onClick runs for a tap anywhere on the row, and the
     * background follows isDarkMode.
     */
    fun createActionRow(
        title: String,
        subtitle: String,
        onClick: () -> Unit
    ): LinearLayout {
        return LinearLayout(this).apply {
            this.orientation = LinearLayout.HORIZONTAL
            this.gravity = android.view.Gravity.CENTER_VERTICAL
            this.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16))
            this.background = BackgroundUtils.roundedBackground(
                this,
                ColorUtils.toColor(if (isDarkMode) 0xFF1D2129 else 0xFFFAFAFA),
                8,
                0,
                0
            )
            // The listener sits on the whole row, not on the child TextViews, so the text children
            // do not intercept the tap.
            setOnClickListener { onClick() }

            // A width of 0 with weight 1 gives the title all the space left after the subtitle and
            // the glyph take their wrapped widths. A long title is squeezed, while the right-hand
            // items keep their size.
            addView(TextView(context).apply {
                text = title
                textSize = 16f
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(getTextColor())
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply { weight = 1f })

            addView(TextView(context).apply {
                text = subtitle
                textSize = 16f
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(getTextColor())
            })

            // The 8dp left padding separates the glyph from the subtitle; the glyph's grey is the
            // same in both themes.
            addView(TextView(context).apply {
                text = "⧉"
                textSize = 16f
                setTextColor(ColorUtils.toColor(0xFF9E9E9E))
                setPadding(dpToPx(8), 0, 0, 0)
            })
        }
    }

    /**
     * Puts hex on the clipboard as plain text under the label "color_palette", replacing any
     * earlier primary clip. It then shows a success toast that interpolates name, so the shown
     * text and the copied text can differ if a caller passes a different name.
     */
    fun copyToClipboard(hex: String, name: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("color_palette", hex))
        DimenUtils.showToast(this, "已复制${name}颜色代码", ToastType.SUCCESS)
    }

    /**
     * Creates an empty 1-pixel-wide view. The height is used as raw pixels, and the LinearLayout
     * params only apply when the parent is a LinearLayout, as it is for every call here.
     */
    fun createSpacer(height: Int): View {
        return View(this).apply {
            layoutParams = LinearLayout.LayoutParams(1, height)
        }
    }

    /**
     * The result is truncated toward zero, not rounded: 65dp at density 2.75 gives 178.75, which
     * becomes 178px. At density 1.0 the value is returned unchanged.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    /**
     * Both the window and the root layout use this color, so the area behind the system bars and
     * the page share one shade.
     */
    fun getBackgroundColor(): Int =
        ColorUtils.toColor(if (isDarkMode) 0xFF0F1115 else 0xFFF5F7FB)

    /**
     * The toolbar title, the toolbar icons and the action row text all use this one color, so they
     * switch together with the theme.
     */
    fun getTextColor(): Int =
        ColorUtils.toColor(if (isDarkMode) 0xFFF3F4F6 else 0xFF1D2129)

    /**
     * Every entry is a name, a description and an ordered list of hex codes. Most lists run from
     * the darkest to the lightest shade and hold nine entries, but one holds fourteen. Card order
     * follows this list, and nothing requires names or color lists to be unique.
     */
    companion object {
        // 包含73个配色方案
        val colorSchemes = listOf(
            ColorScheme("极光绿", "充满生机与创新的绿色系，象征健康活力与前沿思维", listOf("#135200", "#237804", "#389e0d", "#52c41a", "#73d13d", "#95de64", "#b7eb8f", "#d9f7be", "#f6ffed")),
            ColorScheme("青柠", "清新自然的黄绿色系，充满生机与活力", listOf("#3f6600", "#5b8c00", "#7cb305", "#a0d911", "#bae637", "#d3f261", "#eaff8f", "#f4ffb8", "#fcffe6")),
            ColorScheme("金盏花", "温暖明亮的金黄色系，充满活力与积极向上的能量", listOf("#874d00", "#ad6800", "#d48806", "#faad14", "#ffc53d", "#ffd666", "#ffe58f", "#fff1b8", "#fffbe6")),
            ColorScheme("日出", "温暖明亮的晨曦黄色系，象征新生与阳光的希望", listOf("#876800", "#ad8b00", "#d4b106", "#fadb14", "#ffec3d", "#fff566", "#fffb8f", "#ffffb8", "#feffe6")),
            ColorScheme("薄暮", "热情奔放的红色系，展现斗志与激情", listOf("#820014", "#a8071a", "#cf1322", "#f5222d", "#ff4d4f", "#ff7875", "#ffa39e", "#ffccc7", "#fff1f0")),
            ColorScheme("火山", "炽热如火的橙红色系，展现醒目澎湃的视觉冲击力", listOf("#871400", "#ad2102", "#d4380d", "#fa541c", "#ff7a45", "#ff9c6e", "#ffbb96", "#ffd8bf", "#fff2e8")),
            ColorScheme("日暮", "温暖如夕阳的橙黄色系，传递欢快舒适的温馨感受", listOf("#873800", "#ad4e00", "#d46b08", "#fa8c16", "#ffa940", "#ffc069", "#ffd591", "#ffe7ba", "#fff7e6")),
            ColorScheme("拂晓蓝", "清新科技的蓝色系，体现包容与普惠精神", listOf("#002c8c", "#003eb3", "#0958d9", "#1677ff", "#4096ff", "#69b1ff", "#91caff", "#bae0ff", "#e6f4ff")),
            ColorScheme("明青", "清新明亮的青绿色系，象征希望与坚强的意志", listOf("#00474f", "#006d75", "#08979c", "#13c2c2", "#36cfc9", "#5cdbd3", "#87e8de", "#b5f5ec", "#e6fffb")),
            ColorScheme("酱紫", "优雅浪漫的紫色调，展现高贵与温柔并存的气质", listOf("#22075e", "#391085", "#531dab", "#722ed1", "#9254de", "#b37feb", "#d3adf7", "#efdbff", "#f9f0ff")),
            ColorScheme("樱花粉", "温柔甜美的粉红色系，展现柔美与浪漫的气质", listOf("#780650", "#9e1068", "#c41d7f", "#eb2f96", "#f759ab", "#ff85c0", "#ffadd2", "#ffd6e7", "#fff0f6")),
            ColorScheme("浪漫红", "热情奔放的红色系，象征爱情与激情的浪漫情怀", listOf("#770813", "#A1151E", "#CB272D", "#F53F3F", "#F76560", "#F98981", "#FBACA3", "#FDCDC5", "#FFECE8")),
            ColorScheme("晚秋红", "温暖醇厚的橙红色系，如同晚秋枫叶般绚烂温馨", listOf("#771F06", "#A23511", "#CC5120", "#F77234", "#F99057", "#FAAC7B", "#FCC59F", "#FDDDC3", "#FFF3E8")),
            ColorScheme("活力橙", "充满活力的橙色调，展现积极向上的能量与创造力", listOf("#792E00", "#A64500", "#D25F00", "#FF7D00", "#FF9A2E", "#FFB65D", "#FFCF8B", "#FFE4BA", "#FFF7E8")),
            ColorScheme("黄昏", "温暖柔和的金黄色系，如同黄昏时分夕阳的余晖", listOf("#774B04", "#A26D0A", "#CC9213", "#F7BA1E", "#F9CC45", "#FADC6D", "#FCE996", "#FDF4BF", "#FFFCE8")),
            ColorScheme("柠檬黄", "清新明亮的柠檬黄色系，充满活力与积极向上的能量", listOf("#785D03", "#A38408", "#CFAF0F", "#FADC19", "#FBE842", "#FCF26B", "#FDFA94", "#FEFEBE", "#FEFFE8")),
            ColorScheme("新生绿", "生机盎然的嫩绿色系，象征新生与成长的无限可能", listOf("#437004", "#5F940A", "#7EB712", "#9FDB1D", "#B5E241", "#C9E968", "#DCF190", "#EDF8BB", "#FCFFE8")),
            ColorScheme("仙野绿", "清新自然的翠绿色系，如同仙境般纯净的原始森林", listOf("#006622", "#008026", "#009A29", "#00B42A", "#23C343", "#4CD263", "#7BE188", "#AFF0B5", "#E8FFEA")),
            ColorScheme("碧涛青", "清澈透亮的青绿色系，如同碧波荡漾的湖水般宁静", listOf("#03616C", "#07828B", "#0DA5AA", "#14C9C9", "#37D4CF", "#5EDFD6", "#89E9E0", "#B7F4EC", "#E8FFFB")),
            ColorScheme("海蔚蓝", "清新明亮的蔚蓝色系，如同广阔海洋般深邃宁静", listOf("#063078", "#114BA3", "#206CCF", "#3491FA", "#57A9FB", "#7BC0FC", "#9FD4FD", "#C3E7FE", "#E8F7FF")),
            ColorScheme("极致蓝", "纯粹深邃的宝蓝色系，展现科技感与专业品质", listOf("#031A79", "#072CA6", "#0E42D2", "#165DFF", "#4080FF", "#6AA1FF", "#94BFFF", "#BEDAFF", "#E8F3FF")),
            ColorScheme("暗夜紫", "神秘优雅的深紫色系，如同夜空中最璀璨的星辰", listOf("#27066E", "#3C108F", "#551DB0", "#722ED1", "#8D4EDA", "#A871E3", "#C396ED", "#DDBEF6", "#F5E8FF")),
            ColorScheme("青春紫", "活力四射的亮紫色系，展现青春活力与无限创意", listOf("#650370", "#8A0993", "#B010B6", "#D91AD9", "#E13EDB", "#E865DF", "#F08EE6", "#F7BAEF", "#FFE8FB")),
            ColorScheme("品红", "热情奔放的品红色系，展现时尚前卫的个性魅力", listOf("#77064F", "#A11069", "#CB1E83", "#F5319D", "#F754A8", "#F979B7", "#FB9DC7", "#FDC2DB", "#FFE8F1")),
            ColorScheme("中性灰", "简约现代的中性灰色系，展现低调优雅的商务气质", listOf("#272E3B", "#4E5969", "#6B7785", "#86909C", "#A9AEB8", "#C9CDD4", "#E5E6EB", "#F2F3F5", "#F7F8FA")),
            ColorScheme("腾讯蓝", "腾讯品牌蓝色系，传达科技与信任感", listOf("#002a7c", "#003cab", "#0052d9", "#366ef4", "#618dff", "#8eabff", "#b5c7ff", "#d9e1ff", "#f2f3ff")),
            ColorScheme("腾讯红", "腾讯品牌红色系，传达警示与活力", listOf("#68070a", "#881f1c", "#ad352f", "#d54941", "#f6685d", "#ff9285", "#ffb9b0", "#ffd8d2", "#fff0ed")),
            ColorScheme("腾讯橙", "腾讯品牌橙色系，传达温和与警示", listOf("#532300", "#713300", "#954500", "#be5a00", "#e37318", "#fa9550", "#ffb98c", "#ffd9c2", "#fff1e9")),
            ColorScheme("腾讯绿", "腾讯品牌绿色系，传达成功与生机", listOf("#003b23", "#005334", "#006c45", "#008858", "#2ba471", "#56c08d", "#92dab2", "#c6f3d7", "#e3f9e9")),
            ColorScheme("腾讯中性色", "腾讯中性灰系列，支持深浅模式层级区分", listOf("#242424", "#2c2c2c", "#393939", "#4b4b4b", "#5e5e5e", "#777777", "#8b8b8b", "#a6a6a6", "#c6c6c6", "#dddddd", "#e8e8e8", "#eeeeee", "#f3f3f3", "#ffffff")),
            ColorScheme("绛红", "传统绛红色系，取自朱砂与红花，象征庄重与喜庆", listOf("#380000", "#5c1010", "#8c2020", "#b33030", "#dd4f4f", "#e87878", "#f0a0a0", "#f8c8c8", "#fce4e4")),
            ColorScheme("绛紫", "传统绛紫色系，象征高贵与神秘", listOf("#280028", "#4a144a", "#6b246b", "#903d90", "#b55cb5", "#cc82cc", "#dca8db", "#ebccea", "#f5e8f5")),
            ColorScheme("鸦青", "传统鸦青色系，取自靛青与墨色，清冷雅致", listOf("#001818", "#082828", "#144040", "#286060", "#407f7f", "#6ca0a0", "#98c0c0", "#c4dcdc", "#e8f0f0")),
            ColorScheme("黛蓝", "传统黛蓝色系，源自蓝靛，沉稳内敛", listOf("#001838", "#103060", "#1c4c90", "#306ab0", "#5088cc", "#78a8dd", "#a0c2e8", "#c8ddf0", "#e8f0f8")),
            ColorScheme("牙白", "传统牙白色系，温润如玉石，朴素典雅", listOf("#6a5038", "#8c7050", "#a89078", "#bfae9c", "#d4cabb", "#e4ddd0", "#f0ebe4", "#f8f5f0", "#fefefe")),
            ColorScheme("琥珀", "传统琥珀色系，取自松脂与蜜蜡，温暖通透", listOf("#382000", "#5a3808", "#805510", "#a87820", "#d0a030", "#e0c060", "#eed898", "#f8e8c0", "#fff8e8")),
            ColorScheme("藕荷", "传统藕荷色系，淡雅柔美，如出水芙蓉", listOf("#380828", "#601848", "#903468", "#b85088", "#dd74a8", "#e898c0", "#f0bcd8", "#f8dce8", "#fdf0f5")),
            ColorScheme("青瓷", "传统青瓷色系，取自瓷器釉色，清雅含蓄", listOf("#083020", "#185040", "#287060", "#409080", "#60b09c", "#84c4b4", "#a8d8cc", "#cce8e0", "#e8f5f0")),
            ColorScheme("胭脂", "传统胭脂色系，取自红蓝花，美人面色", listOf("#300000", "#500000", "#780808", "#a01818", "#cc3030", "#e06060", "#f09090", "#f8c0c0", "#fde8e8")),
            ColorScheme("月白", "传统月白色系，如月光清透，淡雅脱俗", listOf("#101050", "#203080", "#4058b0", "#6080e0", "#80a8ff", "#a0c0ff", "#c0d8ff", "#dce8ff", "#f0f5ff")),
            ColorScheme("雾霭蓝", "莫兰迪雾霭蓝，低饱和灰调，温柔沉静", listOf("#1a3038", "#2a4850", "#3e626e", "#567c8c", "#7498ac", "#96b4c4", "#b8ccd8", "#d8e2ec", "#f0f4f8")),
            ColorScheme("灰粉", "莫兰迪灰粉色，柔和浪漫，不甜腻", listOf("#402424", "#5e3838", "#7c5050", "#986868", "#b08080", "#c8a0a0", "#dcc0bc", "#ecdad8", "#f8f0f0")),
            ColorScheme("豆沙绿", "莫兰迪豆沙绿，沉稳温润，自然舒适", listOf("#243818", "#385028", "#506c40", "#688858", "#84a470", "#a4c090", "#c4d8b0", "#dce8cc", "#f0f5e8")),
            ColorScheme("燕麦色", "莫兰迪燕麦色，质朴温暖，贴近自然", listOf("#4a4020", "#6a6038", "#8c8058", "#a89878", "#c0b098", "#d4c8b0", "#e4dcc8", "#f0ebe0", "#faf8f0")),
            ColorScheme("烟灰紫", "莫兰迪烟灰紫，优雅神秘，文艺气质", listOf("#342030", "#4e3850", "#6c5470", "#8c7090", "#ac8cb0", "#c4a8c8", "#d8c4dc", "#e8dcec", "#f4f0f8")),
            ColorScheme("奶茶色", "莫兰迪奶茶色，温柔知性，温暖治愈", listOf("#4a3c20", "#6a5a38", "#8c7858", "#a89478", "#c0ac98", "#d4c4b0", "#e4d8c8", "#f0e8e0", "#faf5f0")),
            ColorScheme("焦糖色", "莫兰迪焦糖色，复古温暖，秋意浓郁", listOf("#382000", "#5a3808", "#805010", "#a86828", "#cc8848", "#dcac70", "#ecc898", "#f8dcc0", "#fff0e8")),
            ColorScheme("薄荷绿", "马卡龙薄荷绿，清新甜美，清凉一夏", listOf("#003020", "#0a5840", "#188060", "#30a880", "#50cca0", "#78e0b8", "#a0f0d0", "#c8fce8", "#e8fff5")),
            ColorScheme("樱花粉", "马卡龙樱花粉，少女心爆棚，浪漫梦幻", listOf("#500020", "#880040", "#b82060", "#e04080", "#ff68a8", "#ff90c0", "#ffb8d8", "#ffd8e8", "#fff0f5")),
            ColorScheme("柠檬黄", "马卡龙柠檬黄，明亮活泼，阳光心情", listOf("#402800", "#705000", "#a87800", "#e0a820", "#ffcc48", "#ffdc70", "#ffe898", "#fff4c0", "#fffce8")),
            ColorScheme("蜜桃橙", "马卡龙蜜桃橙，温柔甜蜜，少女感十足", listOf("#480800", "#782800", "#b04818", "#e87040", "#ff9870", "#ffb898", "#ffd4c0", "#ffe8dc", "#fff5f0")),
            ColorScheme("薰衣草蓝", "马卡龙薰衣草蓝，梦幻优雅，静谧温柔", listOf("#101050", "#203080", "#4058b0", "#6080e0", "#80a8ff", "#a0c0ff", "#c0d8ff", "#dce8ff", "#f0f5ff")),
            ColorScheme("奶油白", "马卡龙奶油白，柔软细腻，温暖治愈", listOf("#504828", "#786c48", "#a09070", "#c4b098", "#e4d4c0", "#f0e4d8", "#f8f0e8", "#fcf8f0", "#fefefe")),
            ColorScheme("荧光绿", "霓虹荧光绿，张扬夺目，科技感爆棚", listOf("#003800", "#0a6008", "#189018", "#28c028", "#48e048", "#70f070", "#98f898", "#c0ffc0", "#e8ffe8")),
            ColorScheme("霓虹粉", "霓虹粉，张扬炫酷，赛博朋克风格", listOf("#500020", "#800040", "#b00060", "#e01088", "#ff30a8", "#ff60c0", "#ff90d8", "#ffc0e8", "#ffe8f5")),
            ColorScheme("电光蓝", "霓虹电光蓝，冷酷炫目，未来感十足", listOf("#003050", "#005080", "#0070b0", "#1090e0", "#30a8ff", "#60c0ff", "#90d8ff", "#c0e8ff", "#e8f5ff")),
            ColorScheme("霓虹紫", "霓虹紫，冷艳神秘，高贵不可测", listOf("#200028", "#400050", "#600080", "#8010b0", "#a030e0", "#c060ff", "#d890ff", "#e8c0ff", "#f5e8ff")),
            ColorScheme("荧光橙", "霓虹荧光橙，热烈奔放，夺人眼球", listOf("#500800", "#801800", "#b03000", "#e05000", "#ff7818", "#ffa050", "#ffc088", "#ffdcbc", "#fff0e8")),
            ColorScheme("冰川蓝", "日系冰川蓝，清爽透明，静谧治愈", listOf("#002848", "#0a4878", "#186898", "#3088b8", "#50a8e0", "#78c0ff", "#a0d8ff", "#c8e8ff", "#e8f5ff")),
            ColorScheme("抹茶绿", "日系抹茶绿，清新淡雅，日式和风", listOf("#182800", "#284800", "#406800", "#588810", "#78a830", "#98c060", "#b8d890", "#d8ecc0", "#f0f8e8")),
            ColorScheme("日系樱粉", "日系樱花粉，淡雅柔美，少女感十足", listOf("#500010", "#800020", "#b01838", "#e04060", "#ff6880", "#ff90a0", "#ffb8c0", "#ffd8dc", "#fff0f0")),
            ColorScheme("奶茶棕", "日系奶茶棕，温暖质朴，文艺复古", listOf("#281800", "#483000", "#684820", "#886840", "#b08c68", "#c8a888", "#dcc4a8", "#ecdcc8", "#f8f0e8")),
            ColorScheme("雾霭灰", "日系雾霭灰，高级灰调，文艺清冷", listOf("#202038", "#383858", "#545478", "#787898", "#9c9cb0", "#b8b8c8", "#d0d0dc", "#e4e4ec", "#f5f5f8")),
            ColorScheme("复古红", "美式复古红，热情奔放，经典不过时", listOf("#280000", "#480000", "#700808", "#981818", "#c03030", "#dc6060", "#f09090", "#f8c0c0", "#fde8e8")),
            ColorScheme("墨绿", "美式墨绿色，经典沉稳，自然复古", listOf("#001800", "#002800", "#0a4008", "#186018", "#308030", "#60a060", "#90c090", "#c0dcc0", "#e8f0e8")),
            ColorScheme("焦糖棕", "美式焦糖棕，温暖醇厚，复古咖啡风", listOf("#301800", "#502800", "#784000", "#a05800", "#c87818", "#dc9848", "#ecb880", "#f8d8b0", "#fff0e0")),
            ColorScheme("深棕", "美式深棕色，沉稳厚重，经典怀旧", listOf("#180400", "#280800", "#402010", "#583c28", "#786050", "#9c8878", "#c0ac98", "#dcd0c0", "#f5f0e8")),
            ColorScheme("象牙白", "美式象牙白，温暖柔和，怀旧质感", listOf("#483020", "#6a5840", "#8c8068", "#b0a890", "#d0cabc", "#e4dcd0", "#f0eae4", "#f8f5f0", "#fefefe")),
            ColorScheme("故宫红", "国潮故宫红，庄重大气，中华传统色彩", listOf("#380000", "#580000", "#800000", "#a80000", "#cc1010", "#dc4040", "#ec8080", "#f8c0c0", "#fde8e8")),
            ColorScheme("琉璃黄", "国潮琉璃黄，华贵灿烂，故宫琉璃瓦色", listOf("#4c3000", "#785000", "#a87800", "#d4a020", "#fcc048", "#fcdc70", "#ffe898", "#fff4c0", "#fffce8")),
            ColorScheme("青花蓝", "国潮青花蓝，素雅清新，瓷器经典色", listOf("#002040", "#003c60", "#005888", "#1078b0", "#3098e0", "#60b0ff", "#90c8ff", "#c0e0ff", "#e8f5ff")),
            ColorScheme("朱砂红", "国潮朱砂红，传统颜料色，庄重典雅", listOf("#300000", "#580000", "#880808", "#b82828", "#e05050", "#f07878", "#f8a0a0", "#fcc8c8", "#fde8e8")),
            ColorScheme("墨玉绿", "国潮墨玉绿，沉稳内敛，玉石质感", listOf("#000f00", "#001800", "#003010", "#085020", "#187840", "#40a068", "#78c094", "#b0dcc0", "#e0f0e8"))
        )
    }
}
