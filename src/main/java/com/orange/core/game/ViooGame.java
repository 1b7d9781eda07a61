package com.orange.core.game;

/**
 * 更多游戏里展示的游戏：名字和图标（drawable 资源 id）.
 **/
public class ViooGame {
    /**
     * Plain fields with no checks; either may be left unset.
     */
    public String name; //游戏名字.
    public int icon; //游戏图标.
}
