/*
 * Collects device and network facts for analytics. getDeviceInfo reads Build fields, orientation
 * and screen size, then calls the other helpers for the operator name, total RAM from
 * /proc/meminfo, CPU core count from sysfs and the active network type. It returns all of these as
 * strings in a Hashtable. networkAvailable is a separate static check that logs through LogManager
 * when given no context.
 */
package com.draviza.ca_analytics.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.draviza.ca_analytics.logger.LogManager;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {
    private static DeviceUtils instance;

    public static DeviceUtils getInstance() {
        if (instance == null)
            instance = new DeviceUtils();
        return instance;
    }

    private DeviceUtils() {
    }


    /**
     * Returns true only when some network whose type name is WIFI or MOBILE is connected; a null
     * context or a missing ConnectivityManager gives false.
     */
    public static boolean networkAvailable(Context context) {
        if (context == null) {
            LogManager.getInstance().log("DeviceUtils", "In networkAvailable: context is null", LogManager.LogLevel.INFO, LogManager.LogTo.ALL);
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean wifiAvailable = false;
        boolean mobileAvailable = false;
        boolean isNetworkAvailable = false;
        if (connectivityManager != null) {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            for (NetworkInfo ni : networkInfos) {
                // Type names are compared ignoring case, and only these two names count, so other
                // types such as ethernet never make this true.
                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                    if (ni.isConnected()) {
                        wifiAvailable = true;
                    }
                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected())
                        mobileAvailable = true;
            }
        }
        if (wifiAvailable || mobileAvailable) {
            isNetworkAvailable = true;
        }

        return isNetworkAvailable;
    }

    /**
     * Looks only at the active network: WiFi or MobileData by its type, and an empty string when
     * there is none or it is of another type.
     */
    public static String getNetworkType(Context context) {
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        String networkType = "";
        if (connectivityManager == null)
            return "";
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = "WiFi";
        } else if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
            networkType = "MobileData";
        }

        return networkType;
    }

    /**
     * Returns an empty string when no TelephonyManager is available; the value is also logged at
     * warn level.
     */
    public String getSimOperatorName(Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        String simOperatorName = "";
        if (telephonyManager != null)
            simOperatorName = telephonyManager.getSimOperatorName();
        Log.w("simOperatorName", simOperatorName);
        return simOperatorName;
    }

    public String getTotalDeviceRam() {
        String value = "";
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            String load = reader.readLine();
            // Get the Number value from the string
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(load);
            String memTotalKb = "";
            // Only the first line was read, and this loop keeps its last run of digits, which for
            // /proc/meminfo is the MemTotal figure in kilobytes.
            while (m.find()) {
                memTotalKb = m.group(1);
            }
            reader.close();

            double totalRam = Double.parseDouble(memTotalKb);
            double totalRamMb = totalRam / 1024.0;
            double totalRamGb = totalRam / 1048576.0;
            double totalRamTb = totalRam / 1073741824.0;

            // The largest unit whose value exceeds 1 wins, formatted with at most two decimals:
            // MemTotal 3882324 kB gives 3791.33 MB and 3.70 GB, so the result is 3.7 GB.
            if (totalRamTb > 1) {
                value = decimalFormat.format(totalRamTb).concat(" TB");
            } else if (totalRamGb > 1) {
                value = decimalFormat.format(totalRamGb).concat(" GB");
            } else if (totalRamMb > 1) {
                value = decimalFormat.format(totalRamMb).concat(" MB");
            } else {
                value = decimalFormat.format(totalRam).concat(" KB");
            }

        } catch (IOException e) {
            // On a read failure the stack trace is printed and the empty string is returned.
            e.printStackTrace();
        }

        return value;
    }

    public String getTotalCpuCores() {
        try {
            // Counts entries named cpu followed by digits, such as cpu0 and cpu7; the full-name
            // match excludes siblings like cpufreq and cpuidle.
            class CpuFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }

            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuFilter());
            // Returns a label rather than a number, e.g. cpu cores: 8; if listing fails, including
            // listFiles returning null, the catch reports one core.
            return "cpu cores: " + files.length;

        } catch (Exception e) {
            return "cpu core: 1";
        }
    }

    /**
     * Reads the width from the resource display metrics, while screenHeight queries the default
     * display through WindowManager.
     */
    public static int screenWidhts(Context context) {
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        return displaymetrics.widthPixels;
    }

    public static int screenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public Hashtable<String,Object> getDeviceInfo(Context context){

        String brand = Build.BRAND;
        String productName = Build.PRODUCT;
        String model = Build.MODEL;
        String architecture = System.getProperty("os.arch");
        String osVersion = Build.VERSION.RELEASE;
        int currentOrientation = context.getResources().getConfiguration().orientation;
        // Any orientation other than landscape, including undefined, is reported as portrait.
        String orientation = "portrait"; // 1
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = "landscape"; //2
        }
        Hashtable<String, Object> hash_map = new Hashtable<>();
        hash_map.put("brand", brand);
        hash_map.put("product", productName);
        hash_map.put("model", model);
        hash_map.put("architecture", architecture);
        hash_map.put("osVersion", osVersion);
        hash_map.put("orientation", orientation);
        // Joined as width x height, e.g. 1080x2340.
        hash_map.put("resolution", screenWidhts(context)+"x"+screenHeight(context));
        hash_map.put("telco_operator",getSimOperatorName(context));
        hash_map.put("ram",getTotalDeviceRam());
        hash_map.put("cpu",getTotalCpuCores());
        hash_map.put("internet_connectivity",getNetworkType(context));
        return hash_map;
    }



}
