/*
 * Wraps the Logger library so callers can log with a class, an object or a plain tag, all through
 * one adapter set up on first use. Output goes through LogCatStrategy, which puts a changing digit
 * in front of each tag. f appends lines to a dated file, and the getTag family reads the current
 * thread's stack to build method(file:line) tags for direct android Log calls.
 */
package com.lanroza.lib_base.utils

import android.content.Context
import android.util.Log
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.FormatStrategy
import com.orhanobut.logger.LogStrategy
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter

/**
 * 说明: 对Logger 的二次封装
 */
object LogUtils {

    /**
     * Runs once, when the object is first accessed, so the adapter exists before any Logger call
     * made through this object; Logger keeps adapters in a global list, and any adapter registered
     * elsewhere also receives each message.
     */
    init {
        val formatStrategy: FormatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(true) // 是否显示线程信息
            .logStrategy(LogCatStrategy()) // 每个打印的消息的日志策略
            .methodCount(1) // 要显示的方法行数
            .methodOffset(1) // 隐藏内部方法调用到偏移量
            .tag("示例助手") // 每个日志的全局标记
            .build()
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            // Returning true lets every priority and tag through, whatever the build type.
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return true
            }
        })
    }

    /**
     * Logger.t sets the tag for the single call chained after it; Class overloads use the simple
     * class name, Any overloads the runtime class of the object, String overloads the text as
     * given.
     */
    @JvmStatic
    fun v(clazz: Class<*>, msg: String) {
        Logger.t(clazz.simpleName).v(msg)
    }

    @JvmStatic
    fun v(any: Any, msg: String) {
        Logger.t(any.javaClass.simpleName).v(msg)
    }

    @JvmStatic
    fun v(tag: String, msg: String) {
        Logger.t(tag).v(msg)
    }

    @JvmStatic
    fun d(clazz: Class<*>, msg: String?) {
        Logger.t(clazz.simpleName).d(msg)
    }

    @JvmStatic
    fun d(any: Any, msg: String?) {
        Logger.t(any.javaClass.simpleName).d(msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String?) {
        Logger.t(tag).d(msg)
    }

    @JvmStatic
    fun i(clazz: Class<*>, msg: String) {
        Logger.t(clazz.simpleName).i(msg)
    }

    @JvmStatic
    fun i(any: Any, msg: String) {
        Logger.t(any.javaClass.simpleName).i(msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Logger.t(tag).i(msg)
    }

    @JvmStatic
    fun w(clazz: Class<*>, msg: String) {
        Logger.t(clazz.simpleName).w(msg)
    }

    @JvmStatic
    fun w(any: Any, msg: String) {
        Logger.t(any.javaClass.simpleName).w(msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        Logger.t(tag).w(msg)
    }

    @JvmStatic
    fun e(clazz: Class<*>, msg: String) {
        Logger.t(clazz.simpleName).e(msg)
    }

    @JvmStatic
    fun e(any: Any, msg: String) {
        Logger.t(any.javaClass.simpleName).e(msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Logger.t(tag).e(msg)
    }

    /**
     * A null throwable.message becomes the text null through toString, while the throwable still
     * supplies the stack trace.
     */
    @JvmStatic
    fun e(tag: String, throwable: Throwable) {
        Logger.t(tag).e(throwable.message.toString(), throwable)
    }

    @JvmStatic
    fun e(clazz: Class<*>, throwable: Throwable) {
        Logger.t(clazz.simpleName).e(throwable.message.toString(), throwable)
    }

    @JvmStatic
    fun e(any: Any, throwable: Throwable) {
        Logger.t(any.javaClass.simpleName).e(throwable.message.toString(), throwable)
    }

    /**
     * Logger's e takes the throwable first and the message second.
     */
    @JvmStatic
    fun e(tag: String, msg: String, throwable: Throwable) {
        Logger.t(tag).e(throwable, msg)
    }

    @JvmStatic
    fun e(
        clazz: Class<*>, msg: String, throwable: Throwable
    ) {
        Logger.t(clazz.simpleName).e(throwable, msg)
    }

    @JvmStatic
    fun e(any: Any, msg: String, throwable: Throwable) {
        Logger.t(any.javaClass.simpleName).e(throwable, msg)
    }

    @JvmStatic
    fun json(clazz: Class<*>, msg: String?) {
        Logger.t(clazz.simpleName).json(msg)
    }

    @JvmStatic
    fun json(any: Any, msg: String?) {
        Logger.t(any.javaClass.simpleName).json(msg)
    }

    @JvmStatic
    fun json(tag: String, msg: String?) {
        Logger.t(tag).json(msg)
    }

    @JvmStatic
    fun wtf(clazz: Class<*>, msg: String) {
        Logger.t(clazz.simpleName).wtf(msg)
    }

    @JvmStatic
    fun wtf(any: Any, msg: String) {
        Logger.t(any.javaClass.simpleName).wtf(msg)
    }

    @JvmStatic
    fun wtf(tag: String, msg: String) {
        Logger.t(tag).wtf(msg)
    }

    /**
     * 保存到本地
     *
     * @param context
     * @param tag
     * @param msg
     */
    @JvmStatic
    fun f(context: Context, tag: String, msg: String) {
        // Only IOException is caught here; saveToFile handles its own write errors.
        try {
            var dir = context.getExternalFilesDir("Error")
            // getExternalFilesDir returns null when external storage is unavailable, and then
            // nothing is written.
            val destPath = dir?.absolutePath ?: return
            dir = File(destPath)

            // 判断文件是否存在，不存在则创建
            if (!dir.exists()) {
                dir.mkdirs()
            }

            // 自定义文件路径
            val destFile = File(dir, ("${TimeUtils.currentDate()}.txt"))

            // 判断文件是否存在，不存在则创建
            if (!destFile.exists()) {
                destFile.createNewFile()
            }
            // Each call appends one line, so a file collects all entries that share a
            // TimeUtils.currentDate() value; tag Net with msg timeout is written as the current
            // time, then ": Net:timeout".
            saveToFile(destFile, "${TimeUtils.currentTime()}: $tag", msg)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 保存到文件
     *
     * @param file
     * @param tag
     * @param message
     */
    private fun saveToFile(file: File, tag: String, message: String) {
        // Append mode keeps earlier entries; closing in finally flushes the buffered line, and
        // exceptions are printed, not thrown.
        var bw: BufferedWriter? = null
        try {
            bw = BufferedWriter(
                OutputStreamWriter(
                    FileOutputStream(file, true)
                )
            )
            bw.write("$tag:$message\n")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (bw != null) {
                try {
                    bw.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 可以打印出所有方法调用栈
     */
    @JvmStatic
    fun getAllPositionTraces() {
        // The array begins with frames for the stack query and this method, then the callers
        // outward; each is logged straight to logcat, bypassing Logger's formatting.
        val stackTraces = Thread.currentThread().stackTrace
        for (stackTrace in stackTraces) {
            Log.d(
                "PositionTraces",
                stackTrace.methodName + "(" + stackTrace.fileName + ":" + stackTrace.lineNumber + ")"
            )
        }
    }

    /**
     * 可以打印出上层方法的名字和行号-无需写Tag
     */
    @JvmStatic
    fun getPositionTrace(layer: Int, msg: String) {
        // layer is a raw index into the stack array, so frames for the stack query itself count too.
        val trace = Thread.currentThread().stackTrace[layer]
        // The frame's method(file:line) becomes the logcat tag, and msg is logged at debug level.
        Log.d(
            trace.methodName + "(" + trace.fileName + ":" + trace.lineNumber + ")", msg
        )
    }

    /**
     * Index 4 counts from the top of the stack array, which also holds frames for the stack query,
     * getTag and this method; calling error through another wrapper shifts which frame is named.
     */
    @JvmStatic
    fun error(msg: String?) {
        Log.e(getTag(4), msg ?: "null")
    }

    @JvmStatic
    fun error(layer: Int, msg: String?) {
        Log.e(getTag(layer), msg ?: "null")
    }

    @JvmStatic
    fun getTag(layer: Int): String {
        // layer must be below the stack depth, or the array access throws
        // ArrayIndexOutOfBoundsException.
        val trace = Thread.currentThread().stackTrace[layer]
        return String.format("%s(%s:%d)", trace.methodName, trace.fileName, trace.lineNumber)
    }

    @JvmStatic
    fun errorMore(msg: String?) {
        // 0..10 is inclusive, so the message is logged 11 times, each time tagged with the next
        // frame down from the top.
        for (i in 0..10) {
            Log.e(getTag(i), msg ?: "null")
        }
    }

    /**
     * Puts a digit in front of the tag before Log.println; a null tag becomes the text null after
     * the digit.
     */
    class LogCatStrategy : LogStrategy {
        private var last = 0
        override fun log(priority: Int, tag: String?, message: String) {
            Log.println(priority, randomKey() + tag, message)
        }

        private fun randomKey(): String {
            var random: Int = (10 * Math.random()).toInt()
            // A draw equal to the previous digit is raised by one modulo 10, so two calls in a row
            // never return the same digit: last 3 with draw 3 gives 4, and last 9 with draw 9
            // gives 0.
            if (random == last) {
                random = (random + 1) % 10
            }
            last = random
            return random.toString()
        }
    }
}
