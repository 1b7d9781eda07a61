package com.orange.core;

/**
 * The Vioo_lacdscape values are landscape placements; showBanner falls back to Vioo_bottom when no
 * location is given.
 */
public enum ViooBannerPosition {
    //        	 Vioo_bottom:                    0 = 底部,居中
//               Vioo_Top:                        1 = 顶部,居中
//               Vioo_lacdscape_left_bottom       风景底部屏幕左边
//               Vioo_lacdscape_center_bottom     风景底部屏幕中间
//               Vioo_lacdscape_right_bottom      风景底部屏幕右边
//               Vioo_lacdscape_left_top:         风景顶部屏幕左边
//               Vioo_lacdscape_center_top:       风景顶部屏幕中间
//               Vioo_lacdscape_right_top:        风景顶部屏幕右边
    Vioo_bottom, Vioo_Top,Vioo_lacdscape_left_bottom,Vioo_lacdscape_center_bottom,Vioo_lacdscape_right_bottom,
    Vioo_lacdscape_left_top,Vioo_lacdscape_center_top,Vioo_lacdscape_right_top
}
