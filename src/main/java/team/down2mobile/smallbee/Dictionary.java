/*
 * Fixed table of UI strings indexed by the short constants below; the constructor ignores the
 * locale and encoding it is given, so every instance holds the same Chinese text.
 */
package team.down2mobile.smallbee;

class Dictionary {
    /**
     * Static initializers run in textual order, so each ix++ gives the next index starting from 0,
     * and ix ends at 14, the table size; ix must stay declared before the constants.
     */
    private static short ix = 0;
    final static short LABEL_BACK = ix++; /* 返回 */
    final static short LABEL_CONTINUE = ix++; /* 返回游戏 */
    final static short LABEL_NEWGAME = ix++;  /* 新建游戏 */
    final static short LABEL_SETTINGS = ix++; /* 游戏设置 */
    final static short LABEL_HIGHEST_SCORE = ix++;  /* 最高记录 */
    final static short LABEL_INSTRUCTIONS = ix++; /* 游戏介绍 */
    final static short LABEL_ABOUT_US = ix++; /* 关于我们 */
    final static short LABEL_EXIT = ix++; /* 离开游戏 */
    final static short LABEL_OFF = ix++; /* 关 */
    final static short LABEL_ON = ix++; /* 开 */
    final static short LABEL_ABOUT_SOUND = ix++; /* 设置声音 */
    final static short LABEL_ABOUT_VIBRATION = ix++; /* 设置震动 */
    final static short TEXT_ABOUT_US = ix++; /* 关于我们 的内容 */
    final static short TEXT_INSTRUCTIONS = ix++; /* 游戏介绍 的内容 */    
    private static Dictionary instance = null;
    private String[] strings;
    private String[] createDictionary() {
        // Any new constant needs a matching assignment here, or its slot stays null.
        String[] strings = new String[ix];
        strings[LABEL_BACK] = "返回";
        strings[LABEL_CONTINUE] = "返回游戏";
        strings[LABEL_NEWGAME] = "新建游戏";
        strings[LABEL_SETTINGS] = "游戏设置";
        strings[LABEL_HIGHEST_SCORE] = "最高记录";
        strings[LABEL_INSTRUCTIONS] = "游戏介绍";
        strings[LABEL_ABOUT_US] = "关于我们";
        strings[LABEL_EXIT] = "离开游戏";
        strings[LABEL_OFF] = "关";
        strings[LABEL_ON]  = "开";
        strings[LABEL_ABOUT_SOUND] = "设置声音";
        strings[LABEL_ABOUT_VIBRATION] = "设置震动";
        strings[TEXT_INSTRUCTIONS] = "游戏说明:\n手机的游戏，街机的感受。驾驶战机，将眼前的怪物全部消灭，体验射击战斗的快感吧！\n\n操作说明：\n1、“方向键”左右移动飞机，进行躲避。\n2、按下 “通话键”或“5”，进行射击。\n3、累积500分加一架飞机。";
        strings[TEXT_ABOUT_US] = "本产品为\"samplestudio\"小组开发。更多精彩,敬请期待......\n策划：Ada\n美术：Ben\n程序：Cole\n监制：Dana\n版权所有：samplestudio.example\n\n任何问题或意见，欢迎联系。\n邮箱：info@samplestudio.example\n电话：10000000000\nQQ:100000000\n";
        return strings;
    }
    Dictionary(String locale, String encoding) {
        this.strings = createDictionary();
    }
    String getString(int id) {
        // Rejects ids outside 0 to strings.length - 1 with IllegalArgumentException, which names
        // the bound, rather than an array index error.
        if (id < 0 || id >= strings.length) {
            throw new IllegalArgumentException("id=" + id
                    + " is out of bounds. max=" + strings.length);
        }
        return strings[id];
    }
}
