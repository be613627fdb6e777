/*
 * Gives every activity of the app shared access to the application object and to the private
 * preference file named "sp". Both are bound in onCreate, so subclasses must call super.onCreate
 * before using getSp or getMyApp. startMyService reads stored login and server settings from that
 * file and passes them to MyService in a login-mode intent. The two marker helpers turn a status
 * key into a Baidu map marker image: a type digit followed by a status token. One helper returns
 * the bare icon and the other an inflated layout with a label and a rotated icon. Both write their
 * result into one shared bitmap field.
 */
package com.mw.smarttrip;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mw.service.MyService;

public class BaseActivity extends AppCompatActivity{
    /**
     * Null until onCreate runs; all subclasses read and write their settings through this one
     * preference file.
     */
    private SharedPreferences sp;
    MyApplication myApp;
    SharedPreferences getSp(){
        return sp;
    }
    MyApplication getMyApp(){
        return myApp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApp=(MyApplication) getApplication();
        sp=getSharedPreferences("sp", Context.MODE_PRIVATE);
    }
    /**
     * Stored credentials take precedence over the arguments. Each argument is used only when the
     * stored value is missing (default "0") or empty. For example, after a login without
     * remember-password the stored password is "", so password1 is sent instead. The server
     * address and port are sent exactly as stored, so before any server has been picked they go
     * out as "0" and 0.
     */
    public void startMyService(String name1, String password1) {
        String name = getSp().getString("name", "0");
        String password = getSp().getString("password", "0");
        String IP_edwg = getSp().getString("ip_edwg", "0");
        int post_edwg = getSp().getInt("post_edwg", 0);
        if ("0".equals(name) || "".equals(name))
            name = name1;
        if ("0".equals(password) || "".equals(password))
            password = password1;
        Intent intent = new Intent(this, MyService.class);
        intent.putExtra("start_mode", MyService.MODE_LOGIN);
        intent.putExtra("user_name", name);
        intent.putExtra("user_pwd", password);
        intent.putExtra("ip", IP_edwg);
        intent.putExtra("post", post_edwg);
        startService(intent);
    }
    private GsonBuilder builder = new GsonBuilder();
    Gson gson;
    Gson getGsonInstance(){
        if(this.gson==null) {
            this.gson=builder.create();
        }
        return new GsonBuilder().create();
    }
    /**
     * Shared by both marker methods, so it always holds whichever descriptor was built last by
     * either of them.
     */
    private BitmapDescriptor bitmap;
    /**
     * Keys join a leading digit with a status token; for example, "2HIRE_OFF2" loads
     * bus_sync_st02, and digits 0 and 4 both use the car images. A key with no matching case
     * leaves bitmap untouched, so the descriptor from the previous call (or null if there was
     * none) is returned. A null status throws NullPointerException from the string switch.
     */
    public BitmapDescriptor cartypebitmap(String status) {
        switch (status) {
            case "0HIRE_ON1":
                bitmap= BitmapDescriptorFactory.fromResource(R.drawable.car_sync_st01);
                break;
            case "0HIRE_OFF2":
                bitmap= BitmapDescriptorFactory.fromResource(R.drawable.car_sync_st02);
                break;
            case "0UNKNOW4":
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.car_sync_st04);
                break;
            case "1HIRE_ON1":
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ship_sync_st01);
                break;
            case "1HIRE_OFF2":
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ship_sync_st02);
                break;
            case "1UNKNOW4":
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ship_sync_st04);
                break;
            case "2HIRE_ON1":
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.bus_sync_st01);
                break;
            case "2HIRE_OFF2":
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.bus_sync_st02);
                break;
            case "2UNKNOW4":
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.bus_sync_st04);
                break;
            case "3HIRE_ON1":
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.truck_sync_st01);
                break;
            case "3HIRE_OFF2":
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.truck_sync_st02);
                break;
            case "3UNKNOW4":
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.truck_sync_st04);
                break;
            case "4HIRE_ON1":
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.car_sync_st01);
                break;
            case "4HIRE_OFF2":
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.car_sync_st02);
                break;
            case "4UNKNOW4":
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.car_sync_st04);
                break;
        }
        return bitmap;
    }
    /**
     * Builds a labelled marker by inflating car_marker1, writing carno into its text view and
     * picking the icon with the same key table as cartypebitmap. It rotates only the icon by
     * rotate degrees, then renders the whole view into a descriptor. An unknown status leaves the
     * image view as it was inflated.
     */
    public BitmapDescriptor cartypeView(String carno, String status, float rotate) {
        View view = this.getLayoutInflater().inflate(R.layout.car_marker1, null);
        TextView carNo = (TextView) view.findViewById(R.id.carNo);
        carNo.setText(carno);
        ImageView imgCar = (ImageView) view.findViewById(R.id.imgCar);
        switch (status) {
            case "0HIRE_ON1":
                imgCar.setImageResource(R.drawable.car_sync_st01);
                break;
            case "0HIRE_OFF2":
                imgCar.setImageResource(R.drawable.car_sync_st02);
                break;
            case "0UNKNOW4":
                imgCar.setImageResource(R.drawable.car_sync_st04);
                break;
            case "1HIRE_ON1":
                imgCar.setImageResource(R.mipmap.ship_sync_st01);
                break;
            case "1HIRE_OFF2":
                imgCar.setImageResource(R.mipmap.ship_sync_st02);
                break;
            case "1UNKNOW4":
                imgCar.setImageResource(R.mipmap.ship_sync_st04);
                break;
            case "2HIRE_ON1":
                imgCar.setImageResource(R.mipmap.bus_sync_st01);
                break;
            case "2HIRE_OFF2":
                imgCar.setImageResource(R.mipmap.bus_sync_st02);
                break;
            case "2UNKNOW4":
                imgCar.setImageResource(R.mipmap.bus_sync_st04);
                break;
            case "3HIRE_ON1":
                imgCar.setImageResource(R.mipmap.truck_sync_st01);
                break;
            case "3HIRE_OFF2":
                imgCar.setImageResource(R.mipmap.truck_sync_st02);
                break;
            case "3UNKNOW4":
                imgCar.setImageResource(R.mipmap.truck_sync_st04);
                break;
            case "4HIRE_ON1":
                imgCar.setImageResource(R.drawable.car_sync_st01);
                break;
            case "4HIRE_OFF2":
                imgCar.setImageResource(R.drawable.car_sync_st02);
                break;
            case "4UNKNOW4":
                imgCar.setImageResource(R.drawable.car_sync_st04);
                break;
        }
        // Rotation is applied before fromView so the snapshot already shows the turned icon, while
        // the carNo label stays upright.
        imgCar.setRotation(rotate);
        bitmap = BitmapDescriptorFactory.fromView(view);
        return bitmap;
    }
}
