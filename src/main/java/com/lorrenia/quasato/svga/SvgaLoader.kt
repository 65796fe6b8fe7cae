/*
 * Downloads an SVGA animation into the gift resource directory, parses it and plays it in the
 * given SVGAImageView, with the title and description drawn into the animation's "title" and
 * "sub_title" slots. Download tasks are kept in a map keyed by a name built from the URL, which is
 * also the local file name. enqueue starts a new task or restarts an idle one, cancel pauses it,
 * and a finished download removes its entry before parsing. The two text paints are shared by
 * every call.
 */
package com.lorrenia.quasato.svga

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.extensions.animateAlpha
import com.lorrenia.live.module.gift.play.GiftResourceCache
import com.lorrenia.quasato.R
import java.io.FileInputStream

class SvgaLoader(val context: Context) {
    /**
     * An entry is added when a download starts and removed only on completion, so after an error
     * or a pause the entry stays, and the next request for that URL takes the restart branch in
     * enqueue.
     */
    private val tasks: HashMap<String, BaseDownloadTask> by lazy {
        HashMap<String, BaseDownloadTask>()
    }
    private val parser: SVGAParser by lazy {
        SVGAParser(context)
    }
    private val titlePaint: TextPaint by lazy { TextPaint() }
    private val despPaint: TextPaint by lazy { TextPaint() }

    fun loadSvga(url: String, svga: SVGAImageView, title: String?, deps: String?) {
        download(url, object : FileDownloadSampleListener() {
            override fun completed(task: BaseDownloadTask) {
                val fileName = hashFileName(url)
                tasks.remove(fileName)
                // Parsing runs only when the task reports a target path and a file exists there;
                // otherwise the completion does nothing more.
                task.targetFilePath?.let {
                    if (FileUtils.isFileExist(it))
                        it
                    else
                        null
                }?.let {
                    parser.parse(
                        FileInputStream(it),
                        url,
                        object : SVGAParser.ParseCompletion {
                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                // Once parsed, the view's background is cleared, it fades in from
                                // alpha 0 to 1, and the drawable built from the animation and its
                                // text entity starts playing.
                                svga.setBackgroundColor(ResourceUtils.getColor(R.color.transparent))
                                svga.animateAlpha(0f, 1f)
                                svga.setImageDrawable(SVGADrawable(videoItem, buildTextEntity(title, deps)))
                                svga.startAnimation()

                            }

                            override fun onError() {
                                LogUtils2.logError("Svga parse error!!!")
                            }

                        })
                }
            }

            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                LogUtils2.logError(e?.message)
            }

        })
    }

    /**
     * The paints are fields, so each call rewrites the same objects: the title gets 15 sp bold
     * white, the description 14 sp white, and a null string is drawn as empty text.
     */
    private fun buildTextEntity(title: String?, desp: String?): SVGADynamicEntity {
        return SVGADynamicEntity().apply {
            titlePaint.textSize = DensityUtils.spToPx(15f)
            titlePaint.isFakeBoldText = true
            titlePaint.color = Color.WHITE
            setDynamicText(
                title.orEmpty(),
                titlePaint,
                "title"
            )

            despPaint.textSize = DensityUtils.spToPx(14f)
            despPaint.color = Color.WHITE
            setDynamicText(
                desp.orEmpty(),
                despPaint,
                "sub_title"
            )
        }
    }

    /**
     * Pausing leaves the task in the map, so a later load of the same URL can restart it instead
     * of creating a new one.
     */
    fun cancel(url: String) {
        val fileName = hashFileName(url)
        tasks[fileName]?.pause()
    }

    fun download(url: String, listener: FileDownloadSampleListener) {
        val folderPath: String = GiftResourceCache.getInstance().resourceDir
        enqueue(url, folderPath, listener)
    }

    /**
     * The listener is attached only when a task is created; restarting an existing one keeps its
     * first listener. A task that is running or not in use is left as it is. With force
     * re-download off, a file already at the path is not fetched again.
     */
    fun enqueue(url: String, folderPath: String, listener: FileDownloadSampleListener) {
        val fileName = hashFileName(url)
        val task = tasks[fileName]
        if (task == null) {
            val newTask = FileDownloader.getImpl().create(url).setPath(folderPath + fileName).setForceReDownload(false)
                .setListener(listener)
            tasks[fileName] = newTask
            newTask.start()
        } else if (task.isUsing && !task.isRunning) {
            task.reuse()
            task.start()
        }
    }

    // Local file name made of the hash codes of the key's two halves.
    private fun hashFileName(key: String): String {
        // For a key of length 9 the halves are the first 4 and the last 5 characters; an empty key
        // gives "00", since an empty string hashes to 0.
        return (key.substring(0, key.length / 2).hashCode().toString()
                + key.substring((key.length / 2)).hashCode().toString())
    }
}
