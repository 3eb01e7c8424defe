/*
 * Replaces the vanilla hearts and armor HUD with flat stacked bars. On each pre-render of a GUI
 * layer, the handler cancels the vanilla health and armor layers while the client setting is on.
 * For the health layer it also gathers the local player's health, absorption, armor, game mode and
 * hardcore flag and passes them to the layout routine. That routine places rows from the config
 * caches and draws the health bar. It stacks armor and absorption rows above it only when those
 * values are positive, using shared border and centred-text helpers.
 */
package com.example.playerhealthdisplay.client;

import com.example.playerhealthdisplay.PlayerHealthDisplayMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * 血条渲染器
 * 用于拦截原版血条渲染并显示自定义血条
 * 使用 @EventBusSubscriber 注解，通过 modid 参数指定模块命名空间
 */
@EventBusSubscriber(modid = PlayerHealthDisplayMod.MOD_ID, value = Dist.CLIENT)
public final class HealthBarRenderer {
    
    private HealthBarRenderer() {}
    
    /**
     * 监听GUI层渲染事件（拦截原版血条和护甲渲染）
     */
    @SubscribeEvent
    public static void onRenderGuiLayer(RenderGuiLayerEvent.Pre event) {
        // With the custom bar turned off, the vanilla hearts and armor are left to draw.
        if (!com.example.playerhealthdisplay.config.ModConfig.CLIENT.enableCustomHealthBar.get()) {
            return;
        }
        // 取消原版血条和护甲条的渲染
        if (event.getName().equals(VanillaGuiLayers.PLAYER_HEALTH)) {
            // Cancelling only suppresses the vanilla hearts; drawing here puts the custom bar
            // where the health layer would have drawn.
            event.setCanceled(true);
            // 渲染自定义血条（包括生命值、护甲值和吸收值）
            drawCustomHealthBar(event);
        } else if (event.getName().equals(VanillaGuiLayers.ARMOR_LEVEL)) {
            // 取消原版护甲条，因为我们已经在血条组件中渲染了护甲条
            event.setCanceled(true);
        }
    }
    
    /**
     * 绘制自定义血条
     * 实现自定义血条的渲染逻辑
     */
    private static void drawCustomHealthBar(RenderGuiLayerEvent.Pre event) {
        // 刷新配置
        com.example.playerhealthdisplay.config.ModConfig.refreshClientConfig();
        
        // 如果未启用自定义血条，则返回
        if (!com.example.playerhealthdisplay.config.ModConfig.ENABLE_CUSTOM_HEALTH_BAR) {
            // After the refresh this is a second check of the same client value the handler
            // already tested.
            return;
        }
        
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        
        // 检查玩家和GUI是否已加载
        if (player == null || mc.options.hideGui) {
            // Nothing is drawn before a local player exists or while the HUD is hidden with F1.
            return;
        }
        
        GuiGraphics guiGraphics = event.getGuiGraphics();
        
        // Coordinates are GUI-scaled units, the same space as the vanilla offsets applied below.
        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();
        
        // 获取最大生命值
        float maxHealth = (float) player.getAttributeValue(Attributes.MAX_HEALTH);
        float currentHealth = player.getHealth();
        float absorptionAmount = player.getAbsorptionAmount();
        // Armor is the player's total armor points, later measured against a fixed scale of 20.
        int armorValue = player.getArmorValue();
        
        // 获取游戏模式和难度信息
        boolean isHardcore = mc.level != null && mc.level.getLevelData().isHardcore();
        // Without a game mode controller the bar falls back to survival colouring.
        GameType gameType = mc.gameMode != null ? mc.gameMode.getPlayerMode() : GameType.SURVIVAL;
        
        // 渲染血条
        renderHealthBar(guiGraphics, screenWidth, screenHeight, currentHealth, maxHealth, absorptionAmount, armorValue, gameType, isHardcore);
    }
    
    /**
     * 渲染血条（包含生命值、护甲值和吸收值）
     * 在屏幕底部渲染整合血条组件
     */
    private static void renderHealthBar(GuiGraphics guiGraphics, int screenWidth, int screenHeight, 
                                       float currentHealth, float maxHealth, float absorptionAmount, int armorValue,
                                       GameType gameType, boolean isHardcore) {
        // 血条位置和尺寸
        int x = com.example.playerhealthdisplay.config.ModConfig.HEALTH_BAR_X;
        // A value of -1 means vanilla placement; any other value is an absolute GUI-scaled
        // coordinate.
        int y = com.example.playerhealthdisplay.config.ModConfig.HEALTH_BAR_Y;
        
        // 如果使用原版位置
        if (x == -1) {
            // On a 427-wide scaled screen this gives 213 - 91 = 122, the left edge of the 182-wide
            // hotbar.
            x = screenWidth / 2 - 91; // 原版血条位置（在快捷栏左侧）
        }
        if (y == -1) {
            // On a 240-high scaled screen this gives y = 201.
            y = screenHeight - 39; // 原版血条Y位置
        }
        
        // 血条尺寸
        int barWidth = 87;
        // Width is fixed at 87 while height comes from the cache (4 to 50, default 12).
        int barHeight = com.example.playerhealthdisplay.config.ModConfig.HEALTH_BAR_HEIGHT;
        
        // 调整Y坐标，向下移动5像素（贴近快捷栏）
        int adjustedY = y + 5;
        if (adjustedY < 5) {
            // Only the bottom edge is clamped; the bar's top is this value minus barHeight. For
            // example, y = 0 and height 12 give adjustedY = 5 and healthBarY = -7.
            adjustedY = 5; // 确保不会出界
        }
        
        // 重新计算血条实际位置（考虑边框，从y位置向上延伸barHeight像素）
        int healthBarY = adjustedY - barHeight;
        
        // 绘制血条背景（深灰色，不透明）
        guiGraphics.fill(x, healthBarY, x + barWidth, healthBarY + barHeight, 0xFF333333);
        
        // 根据游戏模式确定血条颜色
        // 创造/旁观模式：蓝色血条
        // 生存/冒险模式：红色血条
        // 硬核模式额外绘制黑色条纹
        int healthColor;
        // Creative and spectator modes override the configured colour.
        if (gameType == GameType.CREATIVE || gameType == GameType.SPECTATOR) {
            // 创造/旁观模式：蓝色血条
            healthColor = 0xFF3333FF; // 蓝色
        } else {
            // 生存/冒险模式：配置的血条颜色（默认亮红色）
            healthColor = com.example.playerhealthdisplay.config.ModConfig.HEALTH_BAR_COLOR;
        }
        
        // 绘制血条（根据血量百分比）
        float healthPercent = Math.min(currentHealth / maxHealth, 1.0f);
        int healthWidth = (int) (barWidth * healthPercent);
        // A zero width skips both the fill and the hardcore stripe.
        if (healthWidth > 0) {
            guiGraphics.fill(x, healthBarY, x + healthWidth, healthBarY + barHeight, healthColor);
        }
        
        // 如果是硬核模式，在血条中间绘制黑色横线
        if (isHardcore && healthWidth > 0) {
            // Drawn after the fill so the stripe sits on it, and before the border and text so
            // those stay on top.
            drawHardcoreLine(guiGraphics, x, healthBarY, healthWidth, barHeight);
        }
        
        // 绘制血条边框（黑色，1像素宽）
        drawBorder(guiGraphics, x, healthBarY, barWidth, barHeight);
        
        // 绘制血量文字
        if (com.example.playerhealthdisplay.config.ModConfig.SHOW_HEALTH_TEXT) {
            // %.1f follows the default locale; 19.5 of 20 prints "19.5 / 20.0".
            String healthText = String.format("%.1f / %.1f", currentHealth, maxHealth);
            drawCenteredText(guiGraphics, healthText, x, healthBarY, barWidth, barHeight, 0xFFFFFFFF);
        }
        
        // 绘制护甲条（在血条上方，贴近）
        int armorBarY = healthBarY - barHeight - 2;
        // Rows stack upward from the health bar, each barHeight tall with a 2 px gap. Armor uses
        // healthBarY - 14 at the default height of 12.
        if (armorValue > 0) {
            // 护甲条背景
            guiGraphics.fill(x, armorBarY, x + barWidth, armorBarY + barHeight, 0xFF333333);
            
            // 护甲条（灰白色，根据护甲值百分比）
            float armorPercent = Math.min(armorValue / 20.0f, 1.0f); // 最大护甲值20
            // 14 armor gives (int)(87 * 0.7) = 60 px; anything above 20 shows a full bar.
            int armorWidth = (int) (barWidth * armorPercent);
            if (armorWidth > 0) {
                // 护甲条颜色 - 灰白色，完全不透明
                int armorColor = 0xFFDCDCDC;
                guiGraphics.fill(x, armorBarY, x + armorWidth, armorBarY + barHeight, armorColor);
            }
            
            // 护甲条边框
            drawBorder(guiGraphics, x, armorBarY, barWidth, barHeight);
            
            // 绘制护甲数值文字
            String armorText = String.format("%d", armorValue);
            // The row, its border and its text appear only for positive armor.
            drawCenteredText(guiGraphics, armorText, x, armorBarY, barWidth, barHeight, 0xFF000000);
        }
        
        // 绘制吸收血条（在护甲条上方，贴近）
        int absorptionBarY = armorBarY - barHeight - 2;
        // absorptionBarY is derived from armorBarY whether or not the armor row was drawn, so with
        // no armor an empty gap of barHeight + 2 stays above the health bar.
        if (absorptionAmount > 0) {
            // 吸收血条背景
            guiGraphics.fill(x, absorptionBarY, x + barWidth, absorptionBarY + barHeight, 0xFF333333);
            
            // 吸收血条（亮黄色，根据吸收血量百分比）
            float absorptionPercent = Math.min(absorptionAmount / maxHealth, 1.0f);
            // Absorption is scaled against max health rather than a fixed cap; 4 absorption with
            // 20 max gives (int)(87 * 0.2) = 17 px.
            int absorptionWidth = (int) (barWidth * absorptionPercent);
            if (absorptionWidth > 0) {
                // 吸收血色 - 亮黄色，完全不透明
                int absorptionColor = 0xFFFFFF00;
                guiGraphics.fill(x, absorptionBarY, x + absorptionWidth, absorptionBarY + barHeight, absorptionColor);
            }
            
            // 吸收血条边框
            drawBorder(guiGraphics, x, absorptionBarY, barWidth, barHeight);
            
            // 绘制吸收血量数值文字
            String absorptionText = String.format("%.1f", absorptionAmount);
            // The value prints with one decimal, e.g. "4.0".
            drawCenteredText(guiGraphics, absorptionText, x, absorptionBarY, barWidth, barHeight, 0xFF000000);
        }
    }
    
    /**
     * 绘制硬核模式黑色横线
     * 在血条中间绘制黑色横线
     */
    private static void drawHardcoreLine(GuiGraphics guiGraphics, int x, int y, int healthWidth, int barHeight) {
        // 横线宽度固定，位于血条中间
        int lineHeight = 2; // 横线高度（像素）
        // With a 12 px bar, lineY = y + (12 - 2) / 2 = y + 5, so the stripe covers rows 5 and 6;
        // an odd height such as 13 rounds the offset down to 5.
        int lineY = y + (barHeight - lineHeight) / 2; // 垂直居中
        
        // 确保横线在血条内
        if (healthWidth <= 0) {
            return; // 如果血条宽度为0，不绘制
        }
        
        // 只在血条已填充的部分绘制黑色横线
        int lineEndX = x + healthWidth; // 只在血条填充部分绘制
        
        // 绘制黑色横线
        guiGraphics.fill(x, lineY, lineEndX, lineY + lineHeight, 0xFF000000); // 不透明黑色
    }
    
    /**
     * 绘制边框
     * 绘制血条和护甲条的黑色边框
     */
    private static void drawBorder(GuiGraphics guiGraphics, int x, int y, int width, int height) {
        // 边框颜色：黑色，完全不透明
        int borderColor = 0xFF000000;
        
        // 上边框
        guiGraphics.fill(x, y, x + width, y + 1, borderColor);
        // 下边框
        guiGraphics.fill(x, y + height - 1, x + width, y + height, borderColor);
        // 左边框
        guiGraphics.fill(x, y, x + 1, y + height, borderColor);
        // 右边框
        guiGraphics.fill(x + width - 1, y, x + width, y + height, borderColor);
    }
    
    /**
     * 绘制居中的文字（按2/3尺寸估算居中位置，不加粗）
     * 在血条中心绘制属性数值文字（无背景，不加粗）
     */
    private static void drawCenteredText(GuiGraphics guiGraphics, String text, int x, int y, int width, int height, int textColor) {
        // 计算2/3缩小后的文字宽度（使用更精确的计算）
        int originalWidth = Minecraft.getInstance().font.width(text);
        // 使用2/3的精确计算
        int textWidth = (int) (originalWidth * 2.0 / 3.0);
        // 2/3缩小后的文字高度约为5像素（原版8像素 * 2/3 ≈ 5.33，取5）
        int textHeight = 5;
            
        // 文字居中位置（坐标按缩小后的尺寸计算，保持整数计算）
        int textX = x + (width - textWidth) / 2;
        // The vertical offset uses a 5 px text height: (12 - 5) / 2 = 3 px below a 12 px bar's top.
        int textY = y + (height - textHeight) / 2;
            
        // 使用普通drawString绘制文字，不加粗，无背景
        guiGraphics.drawString(Minecraft.getInstance().font, text, textX, textY, textColor, false);
    }
}
