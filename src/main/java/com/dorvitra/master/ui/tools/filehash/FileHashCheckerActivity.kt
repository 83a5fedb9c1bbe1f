/*
 * Lets the user pick one file through the system picker and computes its MD5, SHA-1, SHA-256 and
 * SHA-512 digests in a single pass on a background thread. onCreate builds the whole view tree in
 * code. onActivityResult records the picked uri, name and size, then clears any earlier results.
 * calculateHashes streams the file once into all four digests, posts progress back to the UI
 * thread, and finally appends a header and a result card to scrollContent. The clearing logic
 * depends on a fixed child order: file card first, progress card second, results from index 2 on.
 */
package com.dorvitra.master.ui.tools.filehash

import theme.DarkModeChecker
import base.BaseActivity
import E8.ToastType
import util.color
import util.showToast
import G8.ActionButton
import G8.ButtonSize
import G8.ButtonStyle
import j4.ProgressBarView
import widget.SectionCard
import widget.ToolbarView
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import s9.ButtonFactory
import java.security.MessageDigest
import kotlin.math.min

class FileHashCheckerActivity : BaseActivity() {

    // ==========================================================================
    // Constants
    // ==========================================================================
    companion object {
        const val NO_FLAGS = 0
    }

    // ==========================================================================
    // Instance fields
    // ==========================================================================
    var isDarkTheme = false

    /**
     * Holds the picker and hash buttons; its content view's tag is pointed at the placeholder text
     * so onActivityResult can hide it without a separate field.
     */
    lateinit var fileCard: SectionCard
    /**
     * Stays hidden until a file has been picked, and the placeholder text is shown in its place.
     */
    lateinit var fileRow: LinearLayout
    lateinit var fileNameView: TextView
    lateinit var fileSizeView: TextView
    lateinit var hashButton: ActionButton

    lateinit var progressCard: SectionCard
    lateinit var progressBar: ProgressBarView
    lateinit var progressText: TextView

    /**
     * Null until a pick succeeds, and calculateHashes refuses to start while it is null. The
     * worker compares it with its own captured copy to drop results when the user picks another
     * file mid-run.
     */
    var selectedUri: Uri? = null
    var fileName: String = ""
    /**
     * Stays -1 when the provider reports no size; the worker then divides progress by 1 instead.
     */
    var fileSize: Long = -1

    // ==========================================================================
    // State
    // ==========================================================================
    var isHashing = false
    /**
     * Children 0 and 1 are fileCard and progressCard; every view from index 2 onward is a result
     * header or result card and can be removed freely.
     */
    lateinit var scrollContent: LinearLayout

    // ==========================================================================
    // Accent colors
    // ==========================================================================
    val accentColor = color(0xFF1A6EFF)

    // ==========================================================================
    // Lifecycle
    // ==========================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once here; every colour choice in this class branches on this flag rather than
        // querying the theme again.
        isDarkTheme = DarkModeChecker.isDarkMode(this)

        window.setBackgroundDrawable(
            ColorDrawable(
                if (isDarkTheme) color(0xFF0F1115)
                else color(0xFFF5F7FB)
            )
        )

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(
                if (isDarkTheme) color(0xFF0F1115)
                else color(0xFFF5F7FB)
            )
        }

        val toolbar = ToolbarView(this).apply {
            setTitle("文件哈希校验")
            onNavigationClickListener = { finish() }
        }
        root.addView(toolbar)

        // Zero height with weight 1 makes the scroll area fill whatever the toolbar leaves below
        // it.
        val scroll = ScrollView(this).apply {
            isVerticalScrollBarEnabled = false
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f
            )
        }
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(24))
            // Captured so the result code can append and remove views below the two fixed cards.
            scrollContent = this
        }
        scroll.addView(content)
        root.addView(scroll)
        setContentView(root)

        // 文件选择卡片
        fileCard = SectionCard(this).apply {
            setTitle("选择文件")
            setDescription("支持任意类型文件，本地计算 MD5 / SHA1 / SHA256 / SHA512")
        }

        fileRow = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            visibility = View.GONE
        }
        fileNameView = TextView(this).apply {
            textSize = 14f
            maxLines = 2
        }
        fileSizeView = TextView(this).apply {
            textSize = 12f
            setTextColor(getSecondaryTextColor())
            setPadding(0, dpToPx(4), 0, 0)
        }
        fileRow.addView(fileNameView)
        fileRow.addView(fileSizeView)
        fileCard.content.addView(fileRow)

        val emptyText = TextView(this).apply {
            text = "尚未选择文件"
            textSize = 13f
            setTextColor(getSecondaryTextColor())
        }
        fileCard.content.addView(emptyText)
        // Keep reference for toggle
        emptyText.tag = "empty"
        // onActivityResult reads the content view's tag, not the "empty" tag on the text itself,
        // to find the placeholder.
        fileCard.content.tag = emptyText

        val btnRow = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(0, dpToPx(8), 0, 0)
        }
        btnRow.addView(
            ButtonFactory.createButton(this).apply {
                setStyle(ButtonStyle.DEFAULT)
                setSize(ButtonSize.LARGE)
                setText("选择文件")
                setOnClickListener { _ -> openFilePicker() }
            },
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        )
        // Fixed 10dp spacer between the two equally weighted buttons.
        btnRow.addView(View(this), LinearLayout.LayoutParams(dpToPx(10), 1))
        hashButton = ButtonFactory.createButton(this).apply {
            setStyle(ButtonStyle.PRIMARY)
            setSize(ButtonSize.LARGE)
            setText("计算哈希值")
            setOnClickListener { _ -> calculateHashes() }
        }
        btnRow.addView(
            hashButton,
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        )
        fileCard.content.addView(btnRow)

        // Added first, so it is child 0 of scrollContent.
        content.addView(fileCard, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // 进度卡片
        progressCard = SectionCard(this).apply {
            setTitle("计算进度")
            // Shown only while a run is in progress and hidden again when the run finishes or
            // fails.
            visibility = View.GONE
        }
        progressBar = ProgressBarView(this, isDarkTheme, accentColor).apply {
            setBarHeightDp(6f)
            setShowPercent(false)
        }
        progressCard.content.addView(
            progressBar,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(8)
            ).apply { topMargin = dpToPx(4) }
        )
        progressText = TextView(this).apply {
            text = "0%"
            textSize = 12f
            setTextColor(getSecondaryTextColor())
            setPadding(0, dpToPx(8), 0, 0)
        }
        progressCard.content.addView(progressText)
        // Added second, so it is child 1; the removal loops rely on results starting at index 2.
        content.addView(
            progressCard,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dpToPx(12) }
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 matches the request code used in openFilePicker. A cancelled pick leaves the
        // previous selection and results untouched.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            val uri = data?.data ?: return
            var name: String? = null
            try {
                // Name and size come from two separate queries. Each swallows its own failure,
                // leaving the fallback name or a size of -1.
                contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (idx >= 0) name = cursor.getString(idx)
                    }
                }
            } catch (_: Exception) {}
            fileName = name ?: "未知文件"

            var size = -1L
            try {
                contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val idx = cursor.getColumnIndex(OpenableColumns.SIZE)
                        // The isNull check keeps an unknown size at -1; getLong on a null column
                        // would read it as 0.
                        if (idx >= 0 && !cursor.isNull(idx)) size = cursor.getLong(idx)
                    }
                }
            } catch (_: Exception) {}
            fileSize = size

            selectedUri = uri
            fileNameView.text = fileName
            fileSizeView.text = if (fileSize >= 0) {
                // Sizes of at least 1 MiB use MB. For example, 1,572,864 bytes gives 1.5 and shows
                // "1.50 MB". 512,000 bytes is below 1 MiB, so it takes the KB branch: 512000 /
                // 1024 = "500.00 KB".
                if (fileSize / 1024.0 / 1024.0 >= 1) String.format("%.2f MB", fileSize / 1024.0 / 1024.0)
                else String.format("%.2f KB", fileSize / 1024.0)
            } else ""
            fileRow.visibility = View.VISIBLE
            // Hide the empty text
            val emptyTag = fileCard.content.tag
            if (emptyTag is TextView) emptyTag.visibility = View.GONE

            // Clear previous results
            while (scrollContent.getChildCount() > 2) {
                scrollContent.removeViewAt(2)
            }
            // Also hides the progress card of a run that may still be working; that run's
            // completion check will discard its output.
            progressCard.visibility = View.GONE
        }
    }

    // ==========================================================================
    // File picking
    // ==========================================================================
    private fun openFilePicker() {
        // Accepts any MIME type. CATEGORY_OPENABLE limits the picker to documents that can be
        // opened as a stream.
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        // Result is handled in onActivityResult
        startActivityForResult(intent, 1001)
    }

    // ==========================================================================
    // Hash calculation
    // ==========================================================================
    private fun calculateHashes() {
        if (selectedUri == null) {
            showToast(this, "请先选择文件", ToastType.WARNING)
            return
        }
        // A second tap while a run is active is ignored, in addition to the button being disabled.
        if (isHashing) return

        // Clear previous results
        while (scrollContent.getChildCount() > 2) {
            scrollContent.removeViewAt(2)
        }

        isHashing = true
        hashButton.isEnabled = false
        hashButton.setText("计算中...")
        progressCard.visibility = View.VISIBLE
        progressBar.setProgress(0)
        progressText.text = "0%"

        val md5Digest = "MD5"
        val sha1Digest = "SHA-1"
        val sha256Digest = "SHA-256"
        val sha512Digest = "SHA-512"
        // Snapshot of the uri taken at click time. The worker reads this file, and the completion
        // check compares it against selectedUri to detect a newer pick.
        val hashUri = selectedUri

        Thread {
            try {
                // 10MB buffer
                val bufferSize = 10 * 1024 * 1024
                // A zero or unknown size falls back to 1. Progress then jumps far past 100 and is
                // held at 100 by min below.
                val totalSize = if (fileSize > 0) fileSize else 1L

                // Created inside the try so that an unavailable algorithm ends in the failure
                // toast instead of crashing the thread.
                val md5 = MessageDigest.getInstance(md5Digest)
                val sha1 = MessageDigest.getInstance(sha1Digest)
                val sha256 = MessageDigest.getInstance(sha256Digest)
                val sha512 = MessageDigest.getInstance(sha512Digest)

                val buffer = ByteArray(bufferSize)
                var processed = 0L

                // If the resolver returns null, the loop never runs and the digests shown are
                // those of zero bytes.
                contentResolver.openInputStream(hashUri!!)?.use { input ->
                    var bytesRead: Int
                    while (true) {
                        bytesRead = input.read(buffer)
                        if (bytesRead == -1) break
                        md5.update(buffer, 0, bytesRead)
                        sha1.update(buffer, 0, bytesRead)
                        sha256.update(buffer, 0, bytesRead)
                        sha512.update(buffer, 0, bytesRead)
                        processed += bytesRead
                        // Computed in Long before narrowing, so large files do not overflow. For
                        // example, 10,485,760 bytes processed of 26,214,400 gives 40.
                        val progress = (processed * 100 / totalSize).toInt()
                        // One UI post per chunk read; reads may return fewer bytes than the buffer
                        // holds.
                        runOnUiThread {
                            progressBar.setProgress(min(progress, 100))
                            progressText.text = "${min(progress, 100)}%" // slip mended: the text is clamped like the bar
                        }
                    }
                }

                // The digests are finalised here on the UI thread; the worker does not touch them
                // after posting this block.
                runOnUiThread {
                    progressCard.visibility = View.GONE
                    // Another file was picked during the run, so the button is restored and the
                    // stale hashes are discarded without being shown.
                    if (selectedUri != hashUri) {
                        isHashing = false
                        hashButton.isEnabled = true
                        hashButton.setText("计算哈希值")
                        return@runOnUiThread
                    }

                    // Build result section
                    val resultHeader = TextView(this).apply {
                        text = "计算结果"
                        textSize = 13f
                        setTypeface(null, Typeface.BOLD)
                        setTextColor(getSecondaryTextColor())
                        setPadding(0, dpToPx(20), 0, dpToPx(8))
                        letterSpacing = 0.05f
                    }
                    scrollContent.addView(resultHeader)

                    val resultCard = SectionCard(this)
                    // Each digest() call finalises and resets its instance, so each one is called
                    // exactly once.
                    addHashResult(resultCard, "MD5", bytesToHex(md5.digest()))
                    addHashResult(resultCard, "SHA-1", bytesToHex(sha1.digest()))
                    addHashResult(resultCard, "SHA-256", bytesToHex(sha256.digest()))
                    addHashResult(resultCard, "SHA-512", bytesToHex(sha512.digest()))
                    scrollContent.addView(
                        resultCard,
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply { topMargin = dpToPx(4) }
                    )

                    isHashing = false
                    hashButton.isEnabled = true
                    hashButton.setText("计算哈希值")
                }
            } catch (e: Exception) {
                // Any failure, such as a read error or a permission error from the provider, ends
                // here; a null message renders as "null" in the toast.
                runOnUiThread {
                    progressCard.visibility = View.GONE
                    showToast(this, "计算失败: ${e.message}", ToastType.ERROR)
                    isHashing = false
                    hashButton.isEnabled = true
                    hashButton.setText("计算哈希值")
                }
            }
        }.start()
    }

    private fun bytesToHex(bytes: ByteArray): String {
        // Each byte becomes two lowercase hex digits, with negative bytes taken unsigned (-1
        // becomes "ff"). The results are 32, 40, 64 and 128 characters long for the four
        // algorithms.
        return bytes.joinToString("") { "%02x".format(it) }
    }

    // ==========================================================================
    // UI helpers
    // ==========================================================================
    private fun addHashResult(card: SectionCard, algorithm: String, hash: String) {
        // One horizontal row per algorithm: label, hash value, copy action.
        val row = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(0, dpToPx(10), 0, dpToPx(10))
        }
        val accent = if (isDarkTheme) color(0xFF90CAF9) else color(0xFF1976D2)

        val label = TextView(this).apply {
            text = algorithm
            textSize = 12f
            setTypeface(null, Typeface.BOLD)
            setTextColor(accent)
        }
        // The fixed 72dp label width keeps the hash columns aligned across all four rows.
        row.addView(label, LinearLayout.LayoutParams(dpToPx(72), ViewGroup.LayoutParams.WRAP_CONTENT))

        // Weight 1 gives the hash all the remaining width, so long values such as SHA-512 wrap
        // inside it.
        row.addView(
            TextView(this).apply {
                text = hash
                textSize = 11f
                typeface = Typeface.create("monospace", Typeface.NORMAL)
                setTextColor(
                    if (isDarkTheme) color(0xFFE0E0E0)
                    else color(0xFF333333)
                )
            },
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        )

        row.addView(
            TextView(this).apply {
                text = "复制"
                textSize = 11f
                setTextColor(accent)
                setPadding(dpToPx(8), dpToPx(4), dpToPx(8), dpToPx(4))
                // The algorithm name doubles as the clip label and as the toast text.
                setOnClickListener { _: View? -> copyToClipboard(algorithm, hash) }
            }
        )
        card.content.addView(row)
    }

    fun copyToClipboard(label: String, text: String) {
        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces whatever the clipboard held before with this plain-text hash.
        cm.setPrimaryClip(ClipData.newPlainText(label, text))
        showToast(this, "$label 已复制", ToastType.INFO)
    }

    fun getSecondaryTextColor(): Int {
        return if (isDarkTheme) color(0xFF9AA4B2)
        else color(0xFF86909C)
    }

    fun dpToPx(dp: Int): Int {
        // Truncates toward zero. For example, 10dp at density 2.625 gives 26.25, which becomes
        // 26px.
        return (dp * resources.displayMetrics.density).toInt()
    }
}
