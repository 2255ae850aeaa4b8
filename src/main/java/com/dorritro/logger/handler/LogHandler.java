package com.dorritro.logger.handler;

/**
 * 日志记录处理器，根据需要自定义处理器实现，例如存入本地文件、数据上传至服务器等。
 */
public interface LogHandler {
    /**
     * 记录日志
     *
     * @param level   日志等级, {@link Log#VERBOSE}, {@link Log#DEBUG}, {@link Log#INFO}, {@link Log#WARN},
     *                {@link Log#ERROR}, {@link Log#ASSERT}.
     * @param tag     标签, 为空时表示无标签。
     * @param message
     * @param tr      异常 {@link Throwable}, 可能为null。
     */
    void log(int level, String tag, String message, Throwable tr);

    /**
     * 刷新日志队列，将待处理的日志写入硬盘。
     *
     * @param error 为true时，立即刷新文件写入；为false时，满足一定时间或数量条件后再进行刷新文件写入。
     */
    void flush(boolean error);
}
