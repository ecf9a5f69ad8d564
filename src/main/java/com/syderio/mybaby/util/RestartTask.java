/*
 * Main-thread task that restarts the crop watchdog timer for its reporter's input, output and
 * handler.
 */
package com.syderio.mybaby.util;

class RestartTask implements Runnable {
    final ProgressReporter reporter;

    RestartTask(ProgressReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        VideoCompressor.scheduleCrop(reporter.inputPath, reporter.outputPath, reporter.handler);
    }
}
