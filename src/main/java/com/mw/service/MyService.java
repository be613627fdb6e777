/*
 * Keeps one TCP connection to a server: it logs in with credentials from the starting intent,
 * sends request packets asked for by app broadcasts, and turns incoming packets into broadcasts
 * limited to this app's package. A login start runs a ReceiveThread, which opens the socket, sends
 * the login packet and then loops reading, splitting and dispatching packets by type. Writes go
 * through sendSocketMsg to a single-worker executor, and each send attempt reschedules a heartbeat
 * on mHandler, so heartbeats repeat while sending goes on. The volatile fields clientSocket,
 * mReceiveThread and mIsStop are shared by the main thread, the receive thread and the send
 * worker. A receive thread keeps reading only while it is still mReceiveThread, which is how a
 * newer login or reconnect retires an older one.
 */
package com.mw.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.mw.jsonEntity.GPSData;
import com.mw.smarttrip.MainActivity;
import com.mw.smarttrip.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MyService extends Service {

    private MyApplication myapp;
    /**
     * Server port taken from the "post" extra; it is 0 when the extra is missing.
     */
    private int post;
    private String ip;

    /**
     * Intent extra key whose int value picks the start mode; only MODE_LOGIN leads to any action.
     */
    public static final String START_MODE = "start_mode";
    public static final String user_name = "user_name";
    public static final String user_pwd = "user_pwd";

    /******************** 静态变量 *********************/
    public static final int MODE_LOGIN = 1;

    /**
     * Kept after login so that socketReconnect can build a new ReceiveThread with the same
     * credentials.
     */
    private String mUserName = "";
    private String mUserPwd = "";

    /**
     * Written by the receive thread and read by the main thread and the send worker, so it is
     * volatile; null means not connected.
     */
    private volatile Socket clientSocket = null;
    private OutputStream outStream = null;

    /**
     * While true, sendSocketMsg drops messages and the receive loop stops; socketReconnect sets
     * it, and a new receive thread clears it.
     */
    private volatile boolean mIsStop = false;

    /**
     * The receive thread that currently owns the connection; a thread whose reference has been
     * replaced or set to null leaves its loop.
     */
    private volatile ReceiveThread mReceiveThread = null;

    //发送线程: 按顺序逐个发送, 空闲时自行结束
    private ExecutorService mSendExecutor = new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * Filled with bytes 4 to 7 of the login reply; the fifth byte is never written, so it stays 0.
     */
    private byte[] mUserId = new byte[5];

    private MainActivity mainActivity = new MainActivity();

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

        }
    };


    @Override
    public void onCreate() {

        myapp = (MyApplication) getApplicationContext();
        //注册Receiver
        IntentFilter mFilter = new IntentFilter();
        // These three actions are handled in mMsgReceiver and each one leads to a socket send.
        mFilter.addAction("receiver_monitoringCar");  //定位车辆交互指令
        mFilter.addAction("receiver_get_Car");  //定位车辆指令 2
        mFilter.addAction("receiver_get_Car_data");  //车辆位置数据交互指令  3
        this.registerReceiver(mMsgReceiver, mFilter);

        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            int mode = intent.getIntExtra(START_MODE, 0);

            switch (mode) {
                case MODE_LOGIN:
                    mUserName = intent.getStringExtra(user_name);
                    mUserPwd = intent.getStringExtra(user_pwd);
                    ip = intent.getStringExtra("ip");
                    post = intent.getIntExtra("post", 0);
                    Log.d("edwg", ip + post);
                    // The new thread is assigned before the old socket is closed, so the old
                    // thread's blocked read fails, it sees that it is no longer mReceiveThread and
                    // does not clear the new state.
                    mReceiveThread = new ReceiveThread(mUserName, mUserPwd, ip, post);
                    closeSocket(clientSocket);  //结束旧连接, 其接收线程随之退出
                    new Thread(mReceiveThread).start();
                    break;

                default:
                    break;
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Connects with a blocking call, so it must run off the main thread (here, in
     * ReceiveThread.run); on failure it returns null and does not throw.
     */
    private Socket getSocket(String ServerIP, int ServerPort) {
        Socket mSocket;

        try {
            mSocket = new Socket(ServerIP, ServerPort);
            Log.d("a: 0服务-获取Socket", "Socket连接成功");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("0服务-获取Socket", "Socket连接失败");
            mSocket = null;
        }

        return mSocket;

    }

    private void closeSocket(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送消息
     */
    private void sendSocketMsg(byte[] outData) {

        if (!mIsStop) {
            // With no socket, the message is not queued; a reconnect is started instead, and the
            // payload is dropped.
            if (clientSocket == null) {
                socketReconnect();

            } else {
                mSendExecutor.execute(new Runnable() {  //不在主线程写socket
                    @Override
                    public void run() {
                        try {
                            // Runs on the send worker, which handles tasks one at a time and in
                            // order, so two packets never interleave on the stream.
                            outStream = clientSocket.getOutputStream();
                            byte[] buf = DataPacketHandler.byteSend(outData);
                            // Moves the heartbeat to HEART_TIME after this send; because the
                            // heartbeat also goes through here, it reschedules itself.
                            mHandler.removeCallbacks(mRunHeartPackage);
                            mHandler.postDelayed(mRunHeartPackage, MyApplication.HEART_TIME);
                            outStream.write(buf);

                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }


    /**
     * With a receive thread still set, it stops that thread through mIsStop and tries again 3
     * seconds later while there is no socket. Once the old thread has cleared mReceiveThread, the
     * else branch starts a fresh one. The return value is always null.
     */
    private Socket socketReconnect() {
        Log.d("0服务-socket", "重新连接");
        if (mReceiveThread != null) {
            mIsStop = true;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (clientSocket == null) {
                        socketReconnect();

                    }
                }
            }, 3 * 1000);
        } else {
            // Cleared before the new thread starts, so its loop and its login send are not blocked
            // by the stop flag set earlier.
            mIsStop = false;

            mReceiveThread = new ReceiveThread(
                    mUserName, mUserPwd, ip, post);
            new Thread(mReceiveThread).start();
        }
        return null;
    }

    /**
     * Used as a Runnable wrapped in a plain Thread, with one instance per connection attempt; it
     * keeps the credentials and address it was built with.
     */
    private class ReceiveThread extends Thread {

        private byte[] buf;

        private InputStream inStream = null;    //输入流

        private String mName = "";
        private String mPwd = "";
        private String mIp = "";
        private int mPost;


        ReceiveThread(String userName, String userPwd, String ip, int post) {
            mName = userName;
            mPwd = userPwd;
            mIp = ip;
            mPost = post;
        }

        @Override
        public void run() {

            // When connecting fails, clientSocket becomes null, the loop below is skipped, and the
            // thread only releases mReceiveThread.
            clientSocket = getSocket(mIp, mPost);
            // A local copy, so that at the end this thread closes its own socket even if
            // clientSocket now refers to a newer one.
            Socket socket = clientSocket;   //本线程的连接, 结束时关闭
            mIsStop = false;    //连接期间的重连请求不能挡住登录
            //连接成功
            if (clientSocket != null) {
                // The login packet is the first thing sent on each new connection, so every
                // reconnect logs in again.
                byte[] outData = DataPacketHandler.getLoginDataPacket(mName, mPwd, 1);
                sendSocketMsg(outData);
            }

            byte[][] inData;    //接收到的数据

            int flag;

            while ((!mIsStop) && (clientSocket != null) && (mReceiveThread == this)) {

                try {
                    inStream = clientSocket.getInputStream();
                    buf = new byte[512];

                    // Blocks until data arrives; flag is the number of bytes read, or -1 at end of
                    // stream.
                    flag = inStream.read(buf);
                    if (flag == -1) {
                        if (clientSocket != null) {
                            try {
                                // End of stream is checked with urgent data: if that write throws,
                                // the connection is treated as lost and a reconnect starts.
                                clientSocket.sendUrgentData(0xFF);
                            } catch (Exception e) {
                                Log.e("服务-sendUrgentData(0xFF)", "Socket Connect Error");
                                mIsStop = true;
                                clientSocket = null;
                                socketReconnect();
                                break;
                            }
                        }
                    } else {

                        try {
                            // Splits the bytes read into packets, using the shared static
                            // MyApplication.mByte as state between reads; when splitting throws,
                            // that state is cleared and the chunk is skipped.
                            inData = DataPacketHandler.getStickPackage(myapp, buf, flag, MyApplication.mByte);
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyApplication.mByte = null;
                            continue;
                        }

                        //一条条返回
                        for (int i = 0; i < inData.length; i++) {
                            byte[] element = inData[i];

                            // Byte 2 of each packet holds the packet type, which getType turns
                            // into the case values below.
                            byte data = element[2];
                            int type = DataPacketHandler.getType(data);

                            Log.d("a: 2报文类型type", String.valueOf(type) + " " + Integer.toHexString(type));
                            switch (type) {
                                case 130:  //车辆登陆应答
                                {
                                    MyApplication.Log("服务-接收到的登录应答==>", element);
                                    Log.d("a: 服务-接收到的登录应答==>", MyApplication.bytesToHexString(element));

                                    //用户ID
                                    for (int j = 4; j < 8; j++) {
                                        mUserId[j - 4] = element[j];
                                    }

                                    //身份验证结果
                                    Intent mIntent1 = new Intent("com.smarttrip.login");
                                    mIntent1.setPackage(getPackageName());
                                    // A result byte of 0 at index 3 is reported to listeners as
                                    // msg_is_login = 1; any other value is reported as 0.
                                    if (element[3] == 0) {
                                        mIntent1.putExtra("msg_is_login", 1);
                                    } else {
                                        mIntent1.putExtra("msg_is_login", 0);
                                    }
                                    sendBroadcast(mIntent1);
                                }
                                break;


                                case 174: {
                                    // 车辆gps定位数据
                                    Log.d("a: 服务-接收到的车辆gps定位数据==>", MyApplication.bytesToHexString(element));

                                    // GPS packets are parsed into a Parcelable GPSData before
                                    // broadcasting; the other packet types are sent on as raw
                                    // bytes.
                                    GPSData gd = DataPacketHandler.toGpsData(element);
                                    Intent mIntent2 = new Intent("com.smarttrip.dingwei");
                                    mIntent2.setPackage(getPackageName());
                                    Bundle mBundle = new Bundle();
                                    mBundle.putParcelable("msg_byte", gd);
                                    mIntent2.putExtras(mBundle);
                                    sendBroadcast(mIntent2);

                                }
                                break;

                                case 153: {
                                    MyApplication.Log("服务-接收车辆定位无数据==>", element);
                                    Log.d("a: 服务-接收车辆定位无数据==>", MyApplication.bytesToHexString(element));
                                    Intent mIntent5 = new Intent("com.smarttrip.nodingwei");
                                    mIntent5.setPackage(getPackageName());
                                    mIntent5.putExtra("msg_byte", element);
                                    sendBroadcast(mIntent5);
                                }
                                break;
                                case 148: {
                                    MyApplication.Log("服务-接收跟踪车辆无数据==>", element);
                                    Log.d("a: 服务-接收跟踪车辆无数据==>", MyApplication.bytesToHexString(element));
                                    Intent mIntent6 = new Intent("com.smarttrip.nogenzong");
                                    mIntent6.setPackage(getPackageName());
                                    mIntent6.putExtra("msg_byte", element);
                                    sendBroadcast(mIntent6);
                                }
                                break;
                                case 129: {
                                    MyApplication.Log("服务-接收到的心跳包回应数据==>", element);
                                    Log.d("a: 服务-接收到的心跳包回应数据==>", MyApplication.bytesToHexString(element));
                                    Intent mIntent4 = new Intent("com.smarttrip.xintiao");
                                    mIntent4.setPackage(getPackageName());
                                    mIntent4.putExtra("msg_byte", element);
                                    sendBroadcast(mIntent4);
                                }
                                break;


                                default:
                                    break;
                            }
                        }
                    }

                } catch (IOException e) {

                    e.printStackTrace();
                    Log.e("服务出错", "mReceiveThread = null");
                    // An IOException in the current thread clears the shared state; the loop then
                    // ends because clientSocket is null.
                    if (mReceiveThread == this) {   //已被新连接取代时不动新连接
                        mReceiveThread = null;
                        clientSocket = null;
                    }
                }

            }

            // Cleared only if it still refers to this thread, so that socketReconnect's else
            // branch can start the next one.
            if (mReceiveThread == this) {
                mReceiveThread = null;
            }
            closeSocket(socket);
            Log.e("服务停止", "mReceiveThread = null");
        }
    }


    /**
     * Posted on mHandler and run on its thread; sendSocketMsg hands the actual write to the send
     * worker.
     */
    private Runnable mRunHeartPackage =         //发送心跳包
            new Runnable() {

                @Override
                public void run() {
                    byte[] outData1 = DataPacketHandler.getHeartPackage();
                    sendSocketMsg(outData1);
                }
            };

    private BroadcastReceiver mMsgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            //1
            if (intent.getAction().equals("receiver_monitoringCar")) {
                String car_id = intent.getStringExtra("car_id");
                int min = intent.getIntExtra("car_min", 0);
                // Defaults when extras are missing are min 0, sec 5 and time 200; the packet is
                // built once for the log and again for sending.
                int sec = intent.getIntExtra("car_sec", 5);
                int time = intent.getIntExtra("car_time", 200);
                Log.d("发送获取车辆定位数据", Arrays.toString(DataPacketHandler.getMonitoringCar(myapp, car_id, min, sec, time)));
                sendSocketMsg(DataPacketHandler.getMonitoringCar(myapp, car_id, min, sec, time));
            }
            // 2
            else if (intent.getAction().equals("receiver_get_Car")) {
                try {
                    String car_id = intent.getStringExtra("car_id");
                    // A missing car id is sent as "-1".
                    if (car_id == null) {
                        car_id = "-1";
                    }
                    Log.d("服务-请求定位的车的id==>", car_id);
                    Log.d("qtest1", car_id);
                    sendSocketMsg(DataPacketHandler
                            .getCarLastPoint(myapp, car_id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //3
            else if (intent.getAction().equals("receiver_get_Car_data")) {
                byte[] bt = intent.getByteArrayExtra("car_data");
                // Raw bytes from the broadcast are sent as given, with no packet building here.
                if (bt != null) {
                    MyApplication.Log("服务-请求车辆位置数据==>", bt);
                    sendSocketMsg(bt);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // The stop flag and the cleared thread are set before the socket closes, so the receive
        // loop exits when its read fails.
        mIsStop = true;
        mReceiveThread = null;
        // Cancels the pending heartbeat and any 3-second reconnect retry; without this, they could
        // run after the service is gone.
        mHandler.removeCallbacksAndMessages(null);  //心跳和重连
        closeSocket(clientSocket);
        // Pairs with registerReceiver in onCreate.
        this.unregisterReceiver(mMsgReceiver);
        super.onDestroy();
    }


}
