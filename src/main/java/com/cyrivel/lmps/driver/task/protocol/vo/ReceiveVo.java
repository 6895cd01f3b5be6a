/*
 * Holds a count, a time and a list of Test entries, each pairing a time and an address with an
 * upload flag.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import java.util.ArrayList;

public class ReceiveVo {

    public int num;
    public int time;
    public ArrayList<Test> tests=new ArrayList<>();

    public static class Test {

        private int time;
        private String address;
        // 0:没有上传  1:已上传
        private int isSend;
    }
}
