package com.dalnoren.daishu.bean;

/**
 * 车辆状态推送: the push payload (JSON, read with gson) whose "txt" holds the car's state; in the
 * int fields 1 means on (open, online, normal).
 */
public class CarControlNotifyBean {
    public Txt txt;

    public static class Txt {
        public int isStart;
        public int isOnline;
        public int gpsOpen;
        public int afterBehindOpen;
        public int voltageStatus;
        public int lightOpen;
        public int leftFrontOpen;
        public int leftBehindOpen;
        public int rightFrontOpen;
        public int rightBehindOpen;
        public String gps;
        public String voltage;
    }
}
