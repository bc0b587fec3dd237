/*
 * Runs two repeating jobs on a two-thread scheduler, starting as soon as the manager is built.
 * sendHeartBeat runs first after 7 s and then every PERIOD_HEART_BEAT seconds; readRssi runs first
 * after 3 s and then every 9 s. stopTasks ends both jobs and drops the scheduler, so a stopped
 * manager cannot restart and a new one is needed.
 */
package io.mega.megablelib;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Desc: 循环任务管理类
 */

class LoopTaskManager {

    private ScheduledExecutorService schSvc;
    private ILoopTask mLoopTask;

    private static int PERIOD_HEART_BEAT = 20;
    private static final int PERIOD_READ_RSSI = 9;


    public LoopTaskManager(ILoopTask mLoopTask) {
        this.mLoopTask = mLoopTask;
        schSvc = Executors.newScheduledThreadPool(2);
        startTasks();
    }

    /**
     * The period is read only when tasks are scheduled, so a new value applies to managers
     * constructed afterwards, not to running ones.
     */
    public static void setHeartBeatPeriod(int heartBeatPeriod) {
        PERIOD_HEART_BEAT = heartBeatPeriod;
    }

    private void startTasks() {
        Runnable sendHeartBeatRun = new Runnable() {
            public void run() {
                mLoopTask.sendHeartBeat();
            }
        };
        Runnable readRssiRun = new Runnable() {
            public void run() {
                mLoopTask.readRssi();
            }
        };

        schSvc.scheduleAtFixedRate(sendHeartBeatRun, 7, PERIOD_HEART_BEAT, TimeUnit.SECONDS);
        schSvc.scheduleAtFixedRate(readRssiRun, 3, PERIOD_READ_RSSI, TimeUnit.SECONDS);
    }

    //停止循环任务。
    public void stopTasks() {
        if (schSvc != null && !schSvc.isShutdown()) {
            schSvc.shutdown();
            schSvc = null;
        }
    }

    public interface ILoopTask {

        //既要定时读取rssi，又要设备在线时要发送心跳保持
        void readRssi();

        void sendHeartBeat();

    }

}
