/*
 * Entry point that NeoForge constructs with the mod event bus and container. It registers the
 * common and client config specs, then hooks client setup and config events. Together these fill
 * the static client caches in the config class before drawing and refresh them when the client
 * file changes.
 */
package com.example.playerhealthdisplay;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(PlayerHealthDisplayMod.MOD_ID)
public class PlayerHealthDisplayMod {
    
    public static final String MOD_ID = "playerhealthdisplay";
    public static final Logger LOGGER = LogManager.getLogger();
    
    public PlayerHealthDisplayMod(IEventBus modEventBus, ModContainer modContainer) {
        // 注册配置
        modContainer.registerConfig(ModConfig.Type.COMMON, com.example.playerhealthdisplay.config.ModConfig.COMMON_SPEC);
        modContainer.registerConfig(ModConfig.Type.CLIENT, com.example.playerhealthdisplay.config.ModConfig.CLIENT_SPEC);
        
        // 使用模块事件总线（模块事件）
        modEventBus.addListener(this::onClientSetup);
        // 监听客户端配置重载事件
        modEventBus.addListener(com.example.playerhealthdisplay.config.ModConfig::handleConfigEvent);
    }
    
    /**
     * Runs once on the client, copying the client values into the static caches so the first
     * frames use the file's settings.
     */
    private void onClientSetup(FMLClientSetupEvent event) {
        // 客户端初始化
        LOGGER.info("Player Health Display Mod 客户端初始化...");
        // 刷新客户端配置
        com.example.playerhealthdisplay.config.ModConfig.refreshClientConfig();
        // 事件订阅由 @EventBusSubscriber 注解自动处理，通过 modid 参数指定命名空间
    }
}
