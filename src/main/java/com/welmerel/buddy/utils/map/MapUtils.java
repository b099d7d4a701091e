/*
 * Static helpers for map code. They read an InputStream fully into a byte array, convert between
 * the map SDK's LatLng and the search SDK's LatLonPoint, including whole lists, and scale a bitmap
 * by a factor.
 */
package com.welmerel.buddy.utils.map;

import android.graphics.Bitmap;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 工具类
 */
public class MapUtils {
    /**
     * 用于读取输入流的 临时容器
     */
    public static int bufferSize = 2048;

    /**
     * 读取输入流
     *
     * @throws IOException
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        // Copies chunks of up to bufferSize bytes until read returns -1. The stream is not closed
        // here, so the caller still owns it.
        byte[] buffer = new byte[bufferSize];
        int len = 0;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer, 0, bufferSize)) != -1) {
            bos.write(buffer, 0, len);
        }
        return bos.toByteArray();
    }


    /**
     * 将LatLng转为LatLonPoint
     */
    public static LatLonPoint toLatLonPoint(LatLng point) {
        return new LatLonPoint(point.latitude, point.longitude);
    }

    /**
     * 将LatLonPoint转为LatLng
     */
    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 将LatLonPoint列表转为LatLng列表
     */
    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> points) {
        ArrayList<LatLng> list = new ArrayList<>();
        // The output keeps the input order. An empty input list gives an empty list.
        for (LatLonPoint point : points) {
            list.add(toLatLng(point));
        }
        return list;
    }

    /**
     * 缩放 图片
     *
     * @param bitmap 原图
     * @param scale  缩放比例
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        // A null bitmap gives null. New sides are truncated, so a 101x51 bitmap at scale 0.5
        // becomes 50x25.
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap,
                (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
    }
}
