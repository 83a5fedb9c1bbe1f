/*
 * Builds a two-tab downloads screen entirely in code and keeps it in step with DownloadRegistry.
 * onCreate lays out a fixed header, a tab bar and a scrolling list, then registers a listener that
 * is removed again in onDestroy. Every registry change and every tab click goes through
 * refreshDownloadLists, which splits the registry's tasks by isActive, restyles the tabs and
 * rebuilds every row from scratch. Rows on the completed tab can be tapped to open the file
 * through a content URI and a view intent. Colors are chosen per light or dark mode through
 * pickByTheme.
 */
package com.dorvitra.master.ui.profile

import base.BaseActivity

import common.ApkFiles
import core.DownloadRegistry
import core.DownloadState
import core.DownloadTask
import theme.ThemeUtils

import E8.ColorUtils
import E8.DimenUtils
import util.FileIconUtils
import core.ImageLoader2
import E8.ToastType

import compat.ColorCompat

import res.ColorResolver

import com.dorvitra.master.R

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.core.view.WindowInsetsControllerCompat

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MyDownloadsActivity : BaseActivity() {

    companion object {
        /**
         * Tab 0 lists active tasks and tab 1 lists inactive ones. The rest of the class compares
         * selectedTab against the literals 0 and 1, not against this constant.
         */
        const val DEFAULT_TAB = 0
    }

    /**
     * Only the tab click listeners change this. It is a plain field and onCreate ignores
     * savedInstanceState, so a recreated activity always starts again on DEFAULT_TAB.
     */
    private var selectedTab = DEFAULT_TAB
    /**
     * The pattern has no year. For example, a task created at 14:05 on 9 March shows as 03-09
     * 14:05.
     */
    private val dateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())

    private lateinit var listContainer: LinearLayout
    private lateinit var inProgressTab: TextView
    private lateinit var completedTab: TextView
    private lateinit var completedIndicator: View
    private lateinit var inProgressIndicator: View
    private lateinit var clearButton: TextView

    /**
     * The lambda is held in a field so that onDestroy can pass the identical instance to
     * removeListener that onCreate passed to addListener.
     */
    private val downloadObserver: () -> Unit = { refreshDownloadLists() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isDark = ThemeUtils.isDarkMode(this)

        window.setBackgroundDrawable(ColorDrawable(pickByTheme(ColorUtils.color(0xFFF7F7FA), ColorUtils.color(0xFF0F1115))))
        // Status bar icons are set to the dark style only when the app is not in dark mode, so
        // they stay readable on the light background.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = !isDark

        val root = FrameLayout(this).apply { setBackgroundColor(pickByTheme(ColorUtils.color(0xFFF7F7FA), ColorUtils.color(0xFF0F1115))) }

        // Header
        val headerHeight = DimenUtils.dp(this, 48)
        // The screen is stacked vertically with top margins. The header is 48dp tall, the 42dp tab
        // bar starts at 48dp, and the scroll view starts at 48 + 42 = 90dp.
        val headerContentHeight = DimenUtils.dp(this, 42)
        val headerContainer = FrameLayout(this).apply {
            layoutParams = FrameLayout.LayoutParams(-1, headerHeight).apply { gravity = Gravity.TOP }
        }
        headerContainer.addView(ImageView(this).apply {
            setImageResource(R.drawable.ic_arrow_back)
            setPadding(
                DimenUtils.dp(this@MyDownloadsActivity, 6), DimenUtils.dp(this@MyDownloadsActivity, 6),
                DimenUtils.dp(this@MyDownloadsActivity, 6), DimenUtils.dp(this@MyDownloadsActivity, 6)
            )
            isClickable = true; setOnClickListener { finish() }
            layoutParams = FrameLayout.LayoutParams(
                DimenUtils.dp(this@MyDownloadsActivity, 40), DimenUtils.dp(this@MyDownloadsActivity, 40),
                Gravity.START or Gravity.CENTER_VERTICAL
            )
        })
        headerContainer.addView(TextView(this).apply {
            text = "我的下载"; textSize = 16f
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            setTextColor(pickByTheme(ColorUtils.color(0xFF1D2129), ColorUtils.color(0xFFE8E8E8)))
            layoutParams = FrameLayout.LayoutParams(-2, -2, Gravity.CENTER)
        })
        clearButton = TextView(this).apply {
            text = "清空"; textSize = 13f
            setTextColor(getSecondaryTextColor())
            gravity = Gravity.CENTER
            setPadding(DimenUtils.dp(this@MyDownloadsActivity, 14), 0, DimenUtils.dp(this@MyDownloadsActivity, 14), 0)
            // Hidden while it would do nothing. refreshDownloadLists is the only code that shows
            // it again.
            isClickable = true; visibility = View.INVISIBLE // default hidden, only on completed tab
            // Only the registry is told to clear. The list changes on screen only when the
            // registry calls downloadObserver.
            setOnClickListener { DownloadRegistry.clearCompleted() }
            layoutParams = FrameLayout.LayoutParams(-2, DimenUtils.dp(this@MyDownloadsActivity, 40), Gravity.END or Gravity.CENTER_VERTICAL)
        }
        headerContainer.addView(clearButton)
        root.addView(headerContainer)

        // Tabs
        val tabBar = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
            layoutParams = FrameLayout.LayoutParams(-1, headerContentHeight).apply { gravity = Gravity.TOP; topMargin = headerHeight }
        }
        val inProgressBtn = createTabButton("下载中")
        val completedBtn = createTabButton("已完成")
        // createTabButton returns the clickable container first, then the label, then the
        // indicator. The label and indicator are kept in fields because each refresh recolors them
        // and toggles them.
        inProgressTab = inProgressBtn.second; inProgressIndicator = inProgressBtn.third
        completedTab = completedBtn.second; completedIndicator = completedBtn.third
        // A click on the tab that is already selected still triggers a full rebuild.
        inProgressBtn.first.setOnClickListener { selectedTab = 0; refreshDownloadLists() }
        completedBtn.first.setOnClickListener { selectedTab = 1; refreshDownloadLists() }
        tabBar.addView(inProgressBtn.first)
        tabBar.addView(completedBtn.first)
        root.addView(tabBar)

        // List container
        val scrollView = ScrollView(this).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -1).apply { gravity = Gravity.TOP; topMargin = headerHeight + headerContentHeight }
        }
        listContainer = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(
                DimenUtils.dp(this@MyDownloadsActivity, 12), DimenUtils.dp(this@MyDownloadsActivity, 8),
                DimenUtils.dp(this@MyDownloadsActivity, 12), DimenUtils.dp(this@MyDownloadsActivity, 32)
            )
        }
        scrollView.addView(listContainer)
        root.addView(scrollView)

        setContentView(root)
        // The listener is added only after every lateinit view field is set. The direct refresh
        // call fills the list right away instead of waiting for the first registry change.
        DownloadRegistry.addListener(downloadObserver)
        refreshDownloadLists()

        // Dismiss the download notification when nothing is downloading
        if (DownloadRegistry.activeCount() == 0) {
            // Any failure in the cast or in cancel is swallowed, so at worst the notification
            // stays visible.
            runCatching {
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(7301)
            }
        }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy means the registry no longer holds a lambda that
        // captures this activity. Without it, later changes would rebuild views of a finished
        // screen.
        DownloadRegistry.removeListener(downloadObserver)
        super.onDestroy()
    }

    // --- Refresh list rendering ---

    private fun refreshDownloadLists() {
        // Only listContainer is checked. onCreate assigns it after the tab fields and clearButton,
        // so once it is set all the other lateinit views are set too.
        if (!::listContainer.isInitialized) return
        val all = DownloadRegistry.getDownloads()
        // Each task falls in exactly one list. Any task that is not active, failed ones included,
        // is shown on the completed tab.
        val inProgress = all.filter { it.isActive }
        val completed = all.filter { !it.isActive }
        val inProgressCount = inProgress.size
        val completedCount = completed.size

        // Update tab labels
        inProgressTab.text = if (inProgressCount > 0) "下载中 ($inProgressCount)" else "下载中"
        // Suppose there are 2 active and 3 inactive tasks. The labels then get the suffixes (2)
        // and (3), while a zero count leaves a label without any suffix.
        inProgressTab.setTextColor(if (selectedTab == 0) pickByTheme(ColorUtils.color(0xFF1D2129), ColorUtils.color(0xFFE8E8E8)) else getSecondaryTextColor())
        completedTab.text = if (completedCount > 0) "已完成 ($completedCount)" else "已完成"
        completedTab.setTextColor(if (selectedTab == 1) pickByTheme(ColorUtils.color(0xFF1D2129), ColorUtils.color(0xFFE8E8E8)) else getSecondaryTextColor())
        inProgressIndicator.visibility = if (selectedTab == 0) View.VISIBLE else View.INVISIBLE
        completedIndicator.visibility = if (selectedTab == 1) View.VISIBLE else View.INVISIBLE
        // Visible only on the completed tab and only when it has at least one item.
        clearButton.visibility = if (selectedTab == 1 && completedCount > 0) View.VISIBLE else View.INVISIBLE

        // All row views are discarded on each refresh, so icons and thumbnails are rebuilt every
        // time the registry reports a change.
        listContainer.removeAllViews()

        if (selectedTab == 0) {
            renderInProgressList(inProgress)
        } else {
            renderCompletedList(completed)
        }
    }

    /**
     * Each card holds a row with the icon, the title and status, and the percentage. Below the row
     * come a progress bar and a size line.
     */
    private fun renderInProgressList(items: List<DownloadTask>) {
        if (items.isEmpty()) {
            listContainer.addView(createEmptyText("暂无正在下载的任务"))
            return
        }

        for (task in items) {
            val card = createItemCard()
            val row = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
            }
            // File icon
            val icon = createFileIcon(task)
            val downloaded = task.downloadedBytes
            val total = task.totalBytes
            row.addView(icon)
            // Info column
            val info = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(0, -2, 1f).apply { marginStart = DimenUtils.dp(this@MyDownloadsActivity, 12) }
            }
            info.addView(createTitleText(task.fileName))
            // Every state other than QUEUED is labeled as downloading.
            val statusText = if (task.state == DownloadState.QUEUED) "排队中…" else "正在下载…"
            info.addView(createStatusText(null, statusText))
            row.addView(info)
            // Percentage
            val progress = task.getProgress()
            row.addView(TextView(this).apply {
                // getProgress is treated as a fraction, with a negative value meaning unknown. For
                // example, 0.423 shows as 42%, and a negative value leaves the text empty.
                text = if (progress >= 0f) "${(progress * 100).toInt()}%" else ""
                textSize = 13f
                typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                setTextColor(getAccentColor())
                layoutParams = LinearLayout.LayoutParams(-2, -2).apply { marginStart = DimenUtils.dp(this@MyDownloadsActivity, 8) }
            })
            card.addView(row)

            // Progress bar
            val barProgress = task.getProgress()
            card.addView(ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply {
                max = 100; progressTintList = ColorStateList.valueOf(getAccentColor())
                progressBackgroundTintList = ColorStateList.valueOf(pickByTheme(ColorUtils.color(0xFFE5E6EB), ColorUtils.color(0xFF2A2D36)))
                // A negative value makes the bar indeterminate. Otherwise 0.999 becomes 99, and
                // anything above 1 is clamped to 100.
                if (barProgress < 0f) isIndeterminate = true else setProgress((barProgress * 100).toInt().coerceIn(0, 100))
                layoutParams = LinearLayout.LayoutParams(-1, DimenUtils.dp(this@MyDownloadsActivity, 5)).apply {
                    topMargin = DimenUtils.dp(this@MyDownloadsActivity, 10)
                }
            })

            // Size info
            val sizeText = when {
                // The branches are checked in order. A queued task always gets the waiting text,
                // even when its sizes are known. If total is 0 and downloaded is 1024, the third
                // branch shows only the downloaded amount.
                task.state == DownloadState.QUEUED -> "等待前面的任务完成"
                total > 0 -> "${ApkFiles.formatSize(downloaded)} / ${ApkFiles.formatSize(total)}"
                downloaded > 0 -> "已下载 ${ApkFiles.formatSize(downloaded)}"
                else -> "正在获取文件大小…"
            }
            card.addView(TextView(this).apply {
                text = sizeText; textSize = 11f
                setTextColor(ColorCompat.secondaryText(this@MyDownloadsActivity, ColorResolver.getColor(this@MyDownloadsActivity, R.color.secondary_text)))
                layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = DimenUtils.dp(this@MyDownloadsActivity, 6) }
            })
            listContainer.addView(card)
        }
    }

    /**
     * Each card is one horizontal, clickable row: the icon, the title and status, and a trailing
     * arrow.
     */
    private fun renderCompletedList(items: List<DownloadTask>) {
        if (items.isEmpty()) {
            listContainer.addView(createEmptyText("暂无已完成下载"))
            return
        }

        for (task in items) {
            // The failed flag decides both the status text and its color below.
            val isFailed = task.state == DownloadState.FAILED
            val card = createItemCard().apply {
                orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
                isClickable = true
                setOnClickListener { onCompletedSlotItemClick(task) }
            }

            card.addView(createFileIcon(task))
            val info = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(0, -2, 1f).apply { marginStart = DimenUtils.dp(this@MyDownloadsActivity, 12) }
            }
            info.addView(createTitleText(task.fileName))

            val status: String
            val statusColor: Int
            if (isFailed) {
                // A null errorMessage falls back to the generic failure text.
                status = task.errorMessage ?: "下载失败"
            } else {
                // The size part is left out when totalBytes is 0 or less. The time shown is
                // createdTime, formatted with dateFormat.
                val size = if (task.totalBytes > 0) " · ${ApkFiles.formatSize(task.totalBytes)}" else ""
                val time = dateFormat.format(Date(task.createdTime))
                status = "已完成$size · $time"
            }
            if (isFailed) {
                statusColor = pickByTheme(ColorUtils.color(0xFFF53F3F), ColorUtils.color(0xFFFF7875))
            } else {
                statusColor = ColorCompat.secondaryText(this, ColorResolver.getColor(this, R.color.secondary_text))
            }
            info.addView(createStatusText(statusColor, status))
            card.addView(info)

            card.addView(ImageView(this).apply {
                setImageResource(R.drawable.ic_arrow_forward)
                setColorFilter(getSecondaryTextColor())
                layoutParams = LinearLayout.LayoutParams(
                    DimenUtils.dp(this@MyDownloadsActivity, 18), DimenUtils.dp(this@MyDownloadsActivity, 18)
                ).apply { marginStart = DimenUtils.dp(this@MyDownloadsActivity, 8) }
            })
            listContainer.addView(card)
        }
    }

    private fun onCompletedSlotItemClick(task: DownloadTask) {
        // Only a file that still exists is opened. No file, or a deleted one, ends in the error
        // toast.
        val file = task.view
        // A null view and a file missing from disk both take the error branch.
        if (file?.exists() == true) {
            openDownloadedFile(file, task.fileName)
        } else {
            DimenUtils.showToast(this, "文件不存在或已被删除", ToastType.ERROR)
        }
    }

    private fun openDownloadedFile(file: File, fileName: String) {
        try {
            // The authority is built from packageName plus the .fileprovider suffix. Any exception
            // from building the URI or looking up the MIME type is caught below and ends in the
            // cannot-open toast.
            val uri = FileProvider.d(this, file, "${packageName}.fileprovider")
            // The extension is taken from the file name, not from the file itself. report.PDF
            // gives pdf, and a name with no dot gives an empty extension.
            val ext = fileName.substringAfterLast('.', "").lowercase()
            val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "*/*"
            openFileWithIntent(uri, mime)
        } catch (_: Exception) {
            DimenUtils.showToast(this, "无法打开该文件", ToastType.ERROR)
        }
    }

    private fun openFileWithIntent(uri: Uri, mimeType: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // The read grant lets the receiving app read the content URI. If no app can handle
                // the intent, startActivity throws, and the catch below shows a toast instead of
                // crashing.
                setDataAndType(uri, mimeType); addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(intent)
        } catch (_: Exception) {
            DimenUtils.showToast(this, "无法打开该文件，可能已被删除", ToastType.ERROR)
        }
    }

    // --- Helpers ---

    private fun getSecondaryTextColor() = pickByTheme(ColorUtils.color(0xFF86909C), ColorUtils.color(0xFF6B6B6B))
    private fun getAccentColor() =
        if (ThemeUtils.isDarkMode(this)) ColorUtils.colorVariant(2, 0xFF60A5FA, false) else ColorUtils.colorVariant(3, 0xFF3B82F6, false)

    /**
     * Dark mode is read on every call, so each view takes the colors of the mode in effect when it
     * was built.
     */
    private fun pickByTheme(light: Int, dark: Int) = if (ThemeUtils.isDarkMode(this)) dark else light

    private fun createItemCard() = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(
            DimenUtils.dp(this@MyDownloadsActivity, 14), DimenUtils.dp(this@MyDownloadsActivity, 12),
            DimenUtils.dp(this@MyDownloadsActivity, 14), DimenUtils.dp(this@MyDownloadsActivity, 12)
        )
        background = GradientDrawable().apply {
            // -1 is opaque white as an ARGB int.
            setColor(pickByTheme(-1, ColorUtils.color(0xFF1C1E24)))
            cornerRadius = DimenUtils.dp(this@MyDownloadsActivity, 16).toFloat()
        }
        layoutParams = LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = DimenUtils.dp(this@MyDownloadsActivity, 10) }
    }

    private fun createTitleText(text: String) = TextView(this).apply {
        this.text = text; textSize = 15f
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        setTextColor(ColorCompat.primaryText(this@MyDownloadsActivity, ColorResolver.getColor(this@MyDownloadsActivity, R.color.primary_text)))
        // File names are cut to one line with a trailing ellipsis.
        maxLines = 1; ellipsize = TextUtils.TruncateAt.END
    }

    private fun createStatusText(color: Int?, text: String) = TextView(this).apply {
        this.text = text; textSize = 12f
        // In-progress rows pass null to get the default secondary color. Completed rows pass red
        // for failures and the secondary color otherwise.
        setTextColor(color ?: ColorCompat.secondaryText(this@MyDownloadsActivity, ColorResolver.getColor(this@MyDownloadsActivity, R.color.secondary_text)))
        maxLines = 1; ellipsize = TextUtils.TruncateAt.END
        // A 3dp margin is computed from density and truncated to an int.
        layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = (3 * resources.displayMetrics.density).toInt() }
    }

    private fun createFileIcon(task: DownloadTask): FrameLayout {
        // A 40dp container holds a 32dp file-type icon in its center. When there is a preview
        // source, a full-size image view is added over it and covers the icon.
        val size = (40 * resources.displayMetrics.density).toInt()
        val container = FrameLayout(this).apply { layoutParams = LinearLayout.LayoutParams(size, size) }
        container.addView(ImageView(this).apply {
            val type = ApkFiles.fileTypeOf(task.fileName)
            setImageResource(FileIconUtils.iconFor(type))
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            layoutParams = FrameLayout.LayoutParams(
                (32 * resources.displayMetrics.density).toInt(),
                (32 * resources.displayMetrics.density).toInt(),
                Gravity.CENTER
            )
        })
        // Prefer the thumbnail; fall back to the download URL only for images
        val ts = task.thumbnailUrl?.takeIf { !it.isBlank() }
            ?: task.url.takeIf { task.mimeType?.startsWith("image") == true }
        // A blank thumbnailUrl is ignored. The task URL is used only when mimeType starts with
        // image, so a null mimeType never uses it. For example, an empty thumbnailUrl with
        // mimeType image/png loads task.url.
        if (!ts.isNullOrBlank()) {
            container.addView(ImageView(this).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                layoutParams = FrameLayout.LayoutParams(-1, -1)
                ImageLoader2.load(this, ts, task.placeholderRes)
            })
        }
        return container
    }

    private fun createEmptyText(text: String) = TextView(this).apply {
        this.text = text; textSize = 14f
        setTextColor(ColorCompat.secondaryText(this@MyDownloadsActivity, ColorResolver.getColor(this@MyDownloadsActivity, R.color.secondary_text)))
        gravity = Gravity.CENTER
        // A fixed 240dp block keeps the centered empty message away from the top edge.
        layoutParams = LinearLayout.LayoutParams(-1, (240 * resources.displayMetrics.density).toInt())
    }

    private fun createTabButton(text: String): Triple<LinearLayout, TextView, View> {
        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER; isClickable = true
            // A weight of 1 with zero width gives both tabs equal halves of the bar.
            layoutParams = LinearLayout.LayoutParams(0, -1, 1f)
        }
        val label = TextView(this).apply {
            this.text = text; textSize = 14f
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            setTextColor(getSecondaryTextColor()); layoutParams = LinearLayout.LayoutParams(-2, -2)
        }
        val indicator = View(this@MyDownloadsActivity).apply {
            background = GradientDrawable().apply {
                setColor(getAccentColor()); cornerRadius = DimenUtils.dp(this@MyDownloadsActivity, 2).toFloat()
            }
            // Starts hidden. refreshDownloadLists shows the indicator for the selected tab only.
            visibility = View.INVISIBLE
            layoutParams = LinearLayout.LayoutParams(
                DimenUtils.dp(this@MyDownloadsActivity, 20), DimenUtils.dp(this@MyDownloadsActivity, 3)
            ).apply { topMargin = DimenUtils.dp(this@MyDownloadsActivity, 6) }
        }
        container.addView(label); container.addView(indicator)
        return Triple(container, label, indicator)
    }
}
