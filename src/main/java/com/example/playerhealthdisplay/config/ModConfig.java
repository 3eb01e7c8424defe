/*
 * Declares the mod's common and client config specs and mirrors the client values into public
 * static fields. Each spec is built once in a static block from a holder class whose constructor
 * defines its keys. The renderer reads the plain fields. refreshClientConfig copies every client
 * value into them and is called at client setup, on each health-bar draw and when the client spec
 * fires a config event. The common values are registered but not copied into these fields.
 */
package com.example.playerhealthdisplay.config;

import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * 配置类
 * 用于存储通用属性和客户端独特属性的配置
 */
public final class ModConfig {
    
    private ModConfig() {}
    
    // 通用配置
    public static final ModConfigSpec COMMON_SPEC;
    public static final CommonConfig COMMON;
    static {
        // configure runs the holder constructor against the builder and returns the holder paired
        // with the finished spec; the holder's value fields belong to that spec.
        Pair<CommonConfig, ModConfigSpec> commonPair = new ModConfigSpec.Builder()
                .configure(CommonConfig::new);
        COMMON = commonPair.getLeft();
        COMMON_SPEC = commonPair.getRight();
    }
    
    // 客户端配置
    public static final ModConfigSpec CLIENT_SPEC;
    public static final ClientConfig CLIENT;
    static {
        Pair<ClientConfig, ModConfigSpec> clientPair = new ModConfigSpec.Builder()
                .configure(ClientConfig::new);
        CLIENT = clientPair.getLeft();
        CLIENT_SPEC = clientPair.getRight();
    }
    
    /**
     * 通用配置类
     * 存储通用属性
     */
    public static final class CommonConfig {
        public final ModConfigSpec.BooleanValue enableCustomHealthBar;
        public final ModConfigSpec.IntValue maxHealthLimit;
        
        public CommonConfig(ModConfigSpec.Builder builder) {
            // push and pop nest these keys under a "general" section; without the pop, later keys
            // would stay inside it.
            builder.comment("通用配置").push("general");
            
            enableCustomHealthBar = builder
                    .comment("是否启用自定义血条渲染")
                    .define("enableCustomHealthBar", true);
            
            // Range is -1 to Integer.MAX_VALUE with default 1024; per its comment, -1 means no
            // limit.
            maxHealthLimit = builder
                    .comment("血量上限（默认1024.0F，设置为-1表示无限制）")
                    .defineInRange("maxHealthLimit", 1024, -1, Integer.MAX_VALUE);
            
            builder.pop();
        }
    }
    
    /**
     * 客户端配置类
     * 存储客户端独特属性
     */
    public static final class ClientConfig {
        // 通用属性（客户端也需要）
        public final ModConfigSpec.BooleanValue enableCustomHealthBar;
        
        // 客户端独特属性
        public final ModConfigSpec.IntValue healthBarX;
        public final ModConfigSpec.IntValue healthBarY;
        /**
         * Width is range-checked here, but the renderer draws with its own 87 px width.
         */
        public final ModConfigSpec.IntValue healthBarWidth;
        /**
         * The range 4 to 50 bounds each row's height; the renderer stacks up to three rows of this
         * height.
         */
        public final ModConfigSpec.IntValue healthBarHeight;
        /**
         * The full int range is allowed because ARGB colours with a high alpha byte are negative
         * ints, e.g. 0xFFFF3333.
         */
        public final ModConfigSpec.IntValue healthBarColor;
        public final ModConfigSpec.BooleanValue showHealthText;
        
        public ClientConfig(ModConfigSpec.Builder builder) {
            // These keys nest under a "client" section in the client file, closed by the pop at
            // the end.
            builder.comment("客户端配置").push("client");
            
            // 通用属性（客户端覆盖使用）
            enableCustomHealthBar = builder
                    .comment("是否启用自定义血条渲染（客户端覆盖）")
                    .define("enableCustomHealthBar", true);
            
            // 客户端独特属性
            healthBarX = builder
                    .comment("血条X位置（-1表示使用原版位置）")
                    .defineInRange("healthBarX", -1, -1, Integer.MAX_VALUE);
            
            healthBarY = builder
                    .comment("血条Y位置（-1表示使用原版位置）")
                    .defineInRange("healthBarY", -1, -1, Integer.MAX_VALUE);
            
            healthBarWidth = builder
                    .comment("血条宽度")
                    .defineInRange("healthBarWidth", 240, 10, 500);
            
            healthBarHeight = builder
                    .comment("血条高度")
                    .defineInRange("healthBarHeight", 12, 4, 50);
            
            healthBarColor = builder
                    .comment("血条颜色（ARGB格式，如 -1 表示白色，0xFFFF3333 表示红色）")
                    .defineInRange("healthBarColor", 0xFFFF3333, Integer.MIN_VALUE, Integer.MAX_VALUE);
            
            showHealthText = builder
                    .comment("是否显示血量数值文字")
                    .define("showHealthText", true);
            
            builder.pop();
        }
    }
    
    // 缓存配置值（用于快速访问）
    public static boolean ENABLE_CUSTOM_HEALTH_BAR = true;
    /**
     * These defaults equal the spec defaults, so reads before the first refresh match an unedited
     * config.
     */
    public static int HEALTH_BAR_X = -1;
    public static int HEALTH_BAR_Y = -1;
    public static int HEALTH_BAR_WIDTH = 240;
    public static int HEALTH_BAR_HEIGHT = 12;
    public static int HEALTH_BAR_COLOR = 0xFFFF3333;
    public static boolean SHOW_HEALTH_TEXT = true;
    
    /**
     * 刷新客户端配置
     * 重新加载客户端配置值到缓存
     */
    public static void refreshClientConfig() {
        // Called on every health-bar draw as well as on events, so a stale cache lasts at most
        // until the next draw.
        ENABLE_CUSTOM_HEALTH_BAR = CLIENT.enableCustomHealthBar.get();
        HEALTH_BAR_X = CLIENT.healthBarX.get();
        HEALTH_BAR_Y = CLIENT.healthBarY.get();
        HEALTH_BAR_WIDTH = CLIENT.healthBarWidth.get();
        HEALTH_BAR_HEIGHT = CLIENT.healthBarHeight.get();
        HEALTH_BAR_COLOR = CLIENT.healthBarColor.get();
        SHOW_HEALTH_TEXT = CLIENT.showHealthText.get();
    }
    
    /**
     * 监听客户端配置重载事件
     * 当客户端配置文件重载时，刷新缓存的配置值
     */
    public static void handleConfigEvent(ModConfigEvent event) {
        // 检查是否为客户端配置重载事件
        if (event.getConfig().getSpec() == CLIENT_SPEC) {
            // Comparing spec identity skips events for the common config, whose values are not
            // cached here.
            refreshClientConfig();
        }
    }
}
