/*
 * Runs a client screen for editing the stored weapon mapping of one item id. The item can get a
 * preset category, a typed custom category or the blacklist, plus an optional material flag and
 * custom material name. init builds the ordered category list and the controls and loads the
 * item's current state. updateUI recomputes which material controls show, then calls doLayout
 * (which stacks them bottom-up) and updateButtonStates. Save and delete write through
 * WeaponMappingManager and ClangorConfig. Two static sets remember which custom categories use
 * materials and are shared by every instance of the screen.
 */
package com.bd0518.clangor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.ResourceLocationException;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;

public class MappingEditScreen extends Screen {

    // ==================== 常量 ====================
    private static final int TEXT_COLOR = 0xFFFFFF;
    /**
     * Opaque yellow in ARGB, used for the selected row and the detected material name.
     */
    private static final int HIGHLIGHT_COLOR = 0xFFFFFF00;
    /**
     * Fixed panel width; init centres it, so with a screen width of 854 panelLeft is 427 - 140 =
     * 287.
     */
    private static final int PANEL_WIDTH = 280;
    private static final int BOTTOM_MARGIN = 30;
    private static final int GAP_SMALL = 2;
    private static final int GAP_NORMAL = 4;
    /**
     * Height reserved above a field for its label, which render draws 10 pixels above the field's
     * Y.
     */
    private static final int LABEL_SPACE = 14;

    // ==================== 状态 ====================
    private final String initialItemId;

    // ==================== 控件 ====================
    private CategoryListWidget categoryList;
    /**
     * Shown only while the custom entry (index 0) is selected; its sanitized text becomes the
     * category.
     */
    private EditBox customCategoryField;
    private EditBox itemIdField;
    private Checkbox materialCheckbox;
    private Checkbox customMaterialCheckbox;
    private EditBox customMaterialField;
    private Button openFolderBtn;
    private Button saveBtn, deleteBtn, cancelBtn;

    // ==================== 布局 ====================
    private int panelLeft;
    private int panelTop;

    // ==================== 内部 ====================
    private List<String> categoryItems = new ArrayList<>();
    /**
     * Null until resize stores the typed id, so the init that resize triggers reloads that id
     * instead of initialItemId.
     */
    private String savedItemId;

    public MappingEditScreen(String itemId) {
        super(Component.translatable("clangor.mapping_edit.title"));
        this.initialItemId = itemId;
    }

    @Override
    protected void init() {
        super.init();

        // The panel is horizontally centred; panelTop is fixed so the title and status line sit at
        // panelTop + 8 and panelTop + 25.
        this.panelLeft = (this.width / 2) - (PANEL_WIDTH / 2);
        this.panelTop = 15;

        // --- 1. 准备分类列表 ---
        String idToLoad = savedItemId != null ? savedItemId : (initialItemId != null ? initialItemId : "");

        // 将当前物品已有的自定义分类登记到缓存
        if (WeaponMappingManager.hasLocalMapping(idToLoad)) {
            // Registers the item's own custom category before the scan below, so its stored
            // material flag decides which set it joins; the later scan skips anything already in
            // either set.
            String cat = WeaponMappingManager.getMappingCategoryOnly(idToLoad);
            if (cat != null && !cat.equals("__custom__") && !cat.equals("__blacklist__") && !WeaponMappingManager.isPresetCategory(cat)) {
                if (WeaponMappingManager.isMappingMaterialEnabled(idToLoad)) DYNAMIC_MAT_CATEGORIES.add(cat);
                else DYNAMIC_NO_MAT_CATEGORIES.add(cat);
            }
        }

        // Indices 0 and 1 are always the custom and blacklist sentinels; updateUI,
        // loadCurrentMappingState and saveMapping test those indices directly.
        categoryItems.clear();
        categoryItems.add("__custom__");
        categoryItems.add("__blacklist__");

        List<String> allPresets = WeaponMappingManager.getPresetCategories();
        // Core categories keep this fixed order and appear only if they are also presets.
        List<String> coreCat = Arrays.asList("sword", "axe", "pickaxe", "shovel", "hoe", "empty_hand", "rods", "trident", "mace", "spear", "bow", "crossbow");
        for (String core : coreCat) {
            if (allPresets.contains(core)) categoryItems.add(core);
        }

        // Remaining presets follow alphabetically after the core ones.
        List<String> extraCat = new ArrayList<>();
        for (String c : allPresets) {
            if (!coreCat.contains(c)) extraCat.add(c);
        }
        Collections.sort(extraCat);
        categoryItems.addAll(extraCat);

        // --- 2. 处理动态分类逻辑 ---
        for (String cat : WeaponMappingManager.getAllCategories()) {
            if (WeaponMappingManager.isCustomCategory(cat) && !cat.equals("__custom__") && !cat.equals("__blacklist__")) {
                if (!DYNAMIC_MAT_CATEGORIES.contains(cat) && !DYNAMIC_NO_MAT_CATEGORIES.contains(cat)) {
                    if (WeaponMappingManager.getMaterialEnabledMappings().containsValue(cat)) {
                        DYNAMIC_MAT_CATEGORIES.add(cat);
                    } else {
                        DYNAMIC_NO_MAT_CATEGORIES.add(cat);
                    }
                }
            }
        }

        // Both sets are merged and sorted alphabetically, so material and non-material custom
        // categories are interleaved after the presets.
        List<String> sortedCustomCategories = new ArrayList<>();
        sortedCustomCategories.addAll(DYNAMIC_MAT_CATEGORIES);
        sortedCustomCategories.addAll(DYNAMIC_NO_MAT_CATEGORIES);
        Collections.sort(sortedCustomCategories);

        categoryItems.addAll(sortedCustomCategories);

        // --- 3. 初始化 UI ---
        int inputWidth = PANEL_WIDTH - 20;
        int leftX = panelLeft + 10;
        int currentY = panelTop + 38;

        // The list constructor reads categoryItems, so it must be built after the list is filled;
        // the 140-pixel height is replaced by doLayout.
        categoryList = new CategoryListWidget(Minecraft.getInstance(), inputWidth, 140, currentY, 18);
        categoryList.setX(leftX);
        this.addRenderableWidget(categoryList);

        // Placed at the list top only for now; doLayout assigns the real Y, as it does for every
        // control created with Y 0.
        customCategoryField = new EditBox(font, leftX, currentY, inputWidth, 18, Component.empty());
        customCategoryField.setMaxLength(256);
        customCategoryField.setHint(Component.translatable("clangor.mapping_edit.f3_t_tip"));
        // Typing a custom name re-runs updateUI because the name can change whether material
        // controls are offered.
        customCategoryField.setResponder(s -> updateUI());
        this.addRenderableWidget(customCategoryField);

        itemIdField = new EditBox(font, leftX, 0, inputWidth, 18, Component.empty());
        itemIdField.setMaxLength(256);
        itemIdField.setHint(Component.translatable("clangor.mapping_edit.item_id_tip"));
        itemIdField.setResponder(this::onItemIdChanged);
        this.addRenderableWidget(itemIdField);

        materialCheckbox = Checkbox.builder(Component.translatable("clangor.mapping_edit.material"), font)
                .pos(leftX, 0)
                .build();
        this.addRenderableWidget(materialCheckbox);

        customMaterialCheckbox = Checkbox.builder(Component.translatable("clangor.mapping_edit.custom_material"), font)
                .pos(leftX + 10, 0)
                .build();
        this.addRenderableWidget(customMaterialCheckbox);

        customMaterialField = new EditBox(font, leftX + 10, 0, inputWidth - 10, 18, Component.empty());
        customMaterialField.setMaxLength(256);
        // The custom material text only affects whether save is allowed, not visibility, so only
        // button states are refreshed.
        customMaterialField.setResponder(s -> updateButtonStates());
        this.addRenderableWidget(customMaterialField);

        openFolderBtn = Button.builder(Component.translatable("clangor.mapping_edit.open_sounds_folder"), b -> openSoundsFolder())
                .bounds(0, 0, inputWidth, 20).build();
        this.addRenderableWidget(openFolderBtn);

        // Three 82-pixel buttons with two 7-pixel gaps fill exactly the 260-pixel input width.
        int btnW = 82;
        saveBtn = Button.builder(Component.translatable("clangor.mapping_edit.save"), b -> saveMapping()).bounds(0, 0, btnW, 20).build();
        deleteBtn = Button.builder(Component.translatable("clangor.mapping_edit.delete"), b -> deleteMapping()).bounds(0, 0, btnW, 20).build();
        cancelBtn = Button.builder(CommonComponents.GUI_CANCEL, b -> this.onClose()).bounds(0, 0, btnW, 20).build();

        this.addRenderableWidget(saveBtn);
        this.addRenderableWidget(deleteBtn);
        this.addRenderableWidget(cancelBtn);

        // 加载逻辑
        itemIdField.setResponder(s -> {});
        itemIdField.setValue(idToLoad);
        itemIdField.setResponder(this::onItemIdChanged);

        loadCurrentMappingState(idToLoad);

        // Runs after the state load so visibility, layout and button states match the loaded
        // selection.
        updateUI();
    }

    /**
     * Resets every control, then fills them from the blacklist, from a stored manual mapping, or
     * from automatic category detection, in that priority.
     */
    private void loadCurrentMappingState(String id) {
        boolean isBlacklisted = WeaponMappingManager.getLocalBlacklist().contains(id);
        boolean isManual = WeaponMappingManager.hasLocalMapping(id);

        // 先重置
        categoryList.setSelected(null);
        customCategoryField.setValue("");
        // Checkboxes are cleared by pressing them only when checked, since they are toggled
        // through onPress.
        if (materialCheckbox.selected()) materialCheckbox.onPress();
        if (customMaterialCheckbox.selected()) customMaterialCheckbox.onPress();
        customMaterialField.setValue("");

        // A blacklisted item returns with material controls cleared, even if a manual mapping also
        // exists.
        if (isBlacklisted) {
            categoryList.setSelectedIndex(1); // 选中“黑名单”
            return;
        }

        String cat;
        boolean shouldEnableMat = false;
        boolean hasCustomMat = false;
        String customMat = "";

        if (isManual) {
            cat = WeaponMappingManager.getMappingCategoryOnly(id);
            shouldEnableMat = WeaponMappingManager.isMappingMaterialEnabled(id);
            customMat = WeaponMappingManager.getMappingMaterialName(id);
            hasCustomMat = customMat != null && !customMat.isEmpty();
        } else {
            // Without a manual mapping the detected category is used, and material is pre-enabled
            // when that preset supports it.
            cat = ClangorUtils.getSwingCategory(id);
            if (cat != null && WeaponMappingManager.isPresetMaterialSupported(cat)) {
                shouldEnableMat = true;
            }
        }

        // A null category leaves nothing selected, so save stays disabled until the user picks a
        // row.
        if (cat != null) {
            int idx = categoryItems.indexOf(cat);
            // A category missing from the list is shown through the custom entry with its name
            // written into the custom field.
            if (idx != -1) {
                categoryList.setSelectedIndex(idx);
            } else {
                // 自定义分类
                categoryList.setSelectedIndex(0);
                customCategoryField.setValue(cat);
            }

            // 强制开启逻辑
            if (isForceMaterial(cat)) {
                if (!materialCheckbox.selected()) materialCheckbox.onPress();
                materialCheckbox.active = false;
            } else {
                materialCheckbox.active = true;
                if (shouldEnableMat != materialCheckbox.selected()) materialCheckbox.onPress();
            }

            // Syncs the custom material checkbox with whether a non-empty material name was
            // stored.
            if (hasCustomMat != customMaterialCheckbox.selected()) customMaterialCheckbox.onPress();
            if (hasCustomMat) {
                customMaterialField.setValue(customMat);
            }
        }
    }

    // 判断该分类是否必须启用材质
    private boolean isForceMaterial(String category) {
        if (category == null || category.isEmpty()) return false;

        if (WeaponMappingManager.isPresetCategory(category)) {
            return WeaponMappingManager.isPresetMaterialSupported(category);
        }

        return DYNAMIC_MAT_CATEGORIES.contains(category);
    }

    /**
     * While a mouse click is being dispatched, text changes only refresh the UI and do not reload
     * the stored mapping over the user's choices.
     */
    private void onItemIdChanged(String text) {
        // 鼠标点击处理期间不重新加载映射状态
        // 只有 processingMouseClick == false 时，才触发联动逻辑
        if (!processingMouseClick) {
            loadCurrentMappingState(text.trim());
        }
        updateUI();
    }

    private boolean processingMouseClick = false;

    /**
     * Static, so custom categories registered by one screen are still known when the screen is
     * opened again.
     */
    private static final Set<String> DYNAMIC_MAT_CATEGORIES = new LinkedHashSet<>();
    private static final Set<String> DYNAMIC_NO_MAT_CATEGORIES = new LinkedHashSet<>();

    /**
     * Derives the effective category from the selection and decides which material controls are
     * visible, active and checked.
     */
    private void updateUI() {
        int idx = categoryList.getSelectedIndex();
        boolean isCustomCat = (idx == 0);
        // The name check guards against index 1 holding anything other than the blacklist
        // sentinel.
        boolean isBlacklistCat = (idx == 1 && categoryItems.get(idx).equals("__blacklist__"));

        customCategoryField.setVisible(isCustomCat);

        // For the custom entry the typed name is sanitized the same way saveMapping will store it,
        // e.g. "My Blade" becomes "my_blade"; no selection gives "".
        String currentCat = (idx >= 0) ? (isCustomCat ? sanitizeString(customCategoryField.getValue().trim()) : categoryItems.get(idx)) : "";

        // 判定宽松逻辑 (变灰)
        boolean forceMaterial = isForceMaterial(currentCat);
        boolean materialSupported = false;

        // The blacklist and an empty name never offer material; a typed custom name unknown to
        // both sets is offered material by default.
        if (!currentCat.isEmpty() && !isBlacklistCat) {
            if (WeaponMappingManager.isPresetCategory(currentCat)) {
                materialSupported = WeaponMappingManager.isPresetMaterialSupported(currentCat);
            } else {
                if (DYNAMIC_MAT_CATEGORIES.contains(currentCat)) {
                    materialSupported = true;
                } else if (DYNAMIC_NO_MAT_CATEGORIES.contains(currentCat)) {
                    materialSupported = false;
                } else if (isCustomCat) {
                    materialSupported = true;
                }
            }
        }

        // A forced category keeps the box checked and inactive so it cannot be unchecked.
        if (forceMaterial) {
            materialCheckbox.visible = true;
            if (!materialCheckbox.selected()) materialCheckbox.onPress();
            materialCheckbox.active = false;
        } else {
            materialCheckbox.active = true;
            materialCheckbox.visible = materialSupported;
        }

        // 自定义材质逻辑
        if (materialCheckbox.visible) {
            boolean matOn = materialCheckbox.selected();
            customMaterialCheckbox.visible = matOn;

            if (matOn) {
                customMaterialField.setVisible(customMaterialCheckbox.selected());
            } else {
                customMaterialCheckbox.visible = false;
                customMaterialField.setVisible(false);
            }
        } else {
            materialCheckbox.visible = false;
            customMaterialCheckbox.visible = false;
            customMaterialField.setVisible(false);
        }

        doLayout();
        updateButtonStates();
    }

    /**
     * Stacks controls upward from the bottom margin, skipping hidden ones, then sizes the list to
     * fill the space above them. With height 300 and only the material checkbox shown: buttons at
     * 250, folder button at 226, checkbox at 202, item id field at 182, leaving y = 165 and a list
     * height of 165 - 53 = 112.
     */
    private void doLayout() {
        int y = this.height - BOTTOM_MARGIN;

        y -= 20;
        saveBtn.setY(y); saveBtn.setX(panelLeft + 10);
        // Each next button is offset by the 82-pixel width plus a 7-pixel gap.
        deleteBtn.setY(y); deleteBtn.setX(panelLeft + 10 + 82 + 7);
        cancelBtn.setY(y); cancelBtn.setX(panelLeft + 10 + 82 + 7 + 82 + 7);

        y -= GAP_NORMAL;
        y -= 20;
        openFolderBtn.setY(y); openFolderBtn.setX(panelLeft + 10);

        y -= GAP_NORMAL;

        if (customMaterialField.visible) {
            y -= 18;
            customMaterialField.setY(y);
            y -= GAP_SMALL;
        }
        if (customMaterialCheckbox.visible) {
            y -= 20;
            customMaterialCheckbox.setY(y);
            y -= GAP_SMALL;
        }
        if (materialCheckbox.visible) {
            y -= 20;
            materialCheckbox.setY(y);
            y -= GAP_SMALL;
        }

        y -= 18;
        itemIdField.setY(y);

        y -= LABEL_SPACE;

        if (customCategoryField.visible) {
            y -= 18;
            customCategoryField.setY(y);
            y -= LABEL_SPACE;
        }

        y -= GAP_SMALL + 1;

        int listTop = panelTop + 38;
        // The list keeps a height of at least 20 pixels even when the controls below leave less
        // room.
        int listHeight = Math.max(20, y - listTop);
        categoryList.setHeight(listHeight);
    }

    /**
     * Save needs an id, a selected row and, if the custom material field is visible, non-empty
     * text; delete needs a stored mapping or blacklist entry for the id.
     */
    private void updateButtonStates() {
        String id = itemIdField.getValue().trim();
        boolean idValid = !id.isEmpty();
        boolean catSelected = categoryList.getSelectedIndex() != -1;
        boolean customMatValid = !customMaterialField.isVisible() || !customMaterialField.getValue().trim().isEmpty();

        saveBtn.active = idValid && catSelected && customMatValid;
        deleteBtn.active = idValid && (WeaponMappingManager.hasLocalMapping(id) || WeaponMappingManager.getLocalBlacklist().contains(id));
    }

    /**
     * Queries the manager every frame, so the status line follows the item id field as it is
     * edited.
     */
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);

        graphics.drawCenteredString(this.font, this.title, this.width / 2, panelTop + 8, TEXT_COLOR);

        String id = itemIdField.getValue().trim();
        boolean isManual = WeaponMappingManager.hasLocalMapping(id);
        boolean isBlacklisted = WeaponMappingManager.getLocalBlacklist().contains(id);
        String autoCat = ClangorUtils.getSwingCategory(id);

        Component statusLabel = Component.translatable("clangor.mapping_edit.status");
        graphics.drawString(this.font, statusLabel, panelLeft + 10, panelTop + 25, TEXT_COLOR);

        Component status;
        int statusColor;
        // Status priority is blacklisted, then manual mapping, then automatically recognized, then
        // unrecognized.
        if (isBlacklisted) {
            status = Component.translatable("clangor.mapping_edit.status.blacklisted");
            statusColor = 0xFF5555;
        } else if (isManual) {
            status = Component.translatable("clangor.mapping_edit.status.manual");
            statusColor = 0x55FF55;
        } else if (autoCat != null) {
            status = Component.translatable("clangor.mapping_edit.status.recognized");
            statusColor = 0x55FFFF;
        } else {
            status = Component.translatable("clangor.mapping_edit.status.unrecognized");
            statusColor = TEXT_COLOR;
        }

        // The status text starts right after the width of its translated label.
        int statusX = panelLeft + 10 + this.font.width(statusLabel);
        graphics.drawString(this.font, status, statusX, panelTop + 25, statusColor);

        // The detected material is right-aligned in the panel with its label drawn immediately to
        // its left.
        if (materialCheckbox.visible && materialCheckbox.selected()) {
            String mat = "None";
            try {
                // An id that fails to parse throws ResourceLocationException, which is caught so
                // the text stays "None".
                ResourceLocation rl = ResourceLocation.parse(id);
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(rl));
                mat = ClangorUtils.getMaterial(stack);
            } catch (ResourceLocationException ignored) {}

            int matW = font.width(mat);
            int matX = panelLeft + PANEL_WIDTH - 10 - matW;
            graphics.drawString(font, mat, matX, panelTop + 25, HIGHLIGHT_COLOR);

            Component label = Component.translatable("clangor.mapping_edit.material_detect");
            int labelW = font.width(label);
            graphics.drawString(font, label, matX - labelW, panelTop + 25, TEXT_COLOR);
        }

        // Field labels are drawn 10 pixels above their fields, inside the space doLayout reserves
        // with LABEL_SPACE.
        if (customCategoryField.visible) {
            graphics.drawString(this.font, Component.translatable("clangor.mapping_edit.custom_name"), panelLeft + 10, customCategoryField.getY() - 10, TEXT_COLOR);
        }
        graphics.drawString(this.font, Component.translatable("clangor.mapping_edit.item_id"), panelLeft + 10, itemIdField.getY() - 10, TEXT_COLOR);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // A right click over a visible text field clears it and consumes the click.
        if (button == 1) {
            if (itemIdField != null && itemIdField.isMouseOver(mouseX, mouseY)) {
                itemIdField.setValue("");
                return true;
            }
            if (customCategoryField != null && customCategoryField.visible && customCategoryField.isMouseOver(mouseX, mouseY)) {
                customCategoryField.setValue("");
                return true;
            }
            if (customMaterialField != null && customMaterialField.visible && customMaterialField.isMouseOver(mouseX, mouseY)) {
                customMaterialField.setValue("");
                return true;
            }
        }
        // The flag is set only while the click is dispatched to the child widgets, which
        // onItemIdChanged checks.
        processingMouseClick = true;
        boolean clicked = super.mouseClicked(mouseX, mouseY, button);
        processingMouseClick = false;

        // Runs after every click because checkbox presses change which dependent controls are
        // visible.
        updateUI();
        return clicked;
    }

    private void openSoundsFolder() {
        // The folder is created if missing before the platform file opener is asked to show it.
        File dir = new File(Minecraft.getInstance().gameDirectory, "config/clangor/assets/clangor/sounds");
        if (!dir.exists()) dir.mkdirs();
        Util.getPlatform().openFile(dir);
    }

    private String sanitizeString(String input) {
        if (input == null || input.isEmpty()) return "";
        // Lowercases with the root locale, then replaces any character outside a-z, 0-9 and
        // underscore, e.g. "minecraft:iron_sword" becomes "minecraft_iron_sword".
        return input.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
    }

    /**
     * Reached only through the save button, which updateButtonStates enables only with a
     * selection, so idx is never -1 here.
     */
    private void saveMapping() {
        String itemId = itemIdField.getValue().trim();
        int idx = categoryList.getSelectedIndex();

        // Choosing the blacklist row only adds the id to the blacklist and closes.
        if (idx == 1) {
            WeaponMappingManager.addBlacklist(itemId);
            this.onClose();
            return;
        }

        String category;
        if (idx == 0) {
            category = customCategoryField.getValue().trim();
            if (category.isEmpty()) {
                // An empty custom name falls back to the sanitized item id as the category.
                category = sanitizeString(itemId);
            } else {
                category = sanitizeString(category);
            }
        } else {
            category = categoryItems.get(idx);
        }

        // Material is on if the category forces it, otherwise only if the checkbox is both visible
        // and checked.
        boolean finalMat;
        if (isForceMaterial(category)) {
            finalMat = true;
        } else {
            finalMat = materialCheckbox.visible && materialCheckbox.selected();
        }

        String finalCustomMat = "";
        // The custom material is stored only when material is on and the custom option is visible
        // and checked; otherwise an empty string is saved.
        if (finalMat && customMaterialCheckbox.visible && customMaterialCheckbox.selected()) {
            finalCustomMat = sanitizeString(customMaterialField.getValue().trim());
        }

        // A new custom category joins the set that matches its material choice, so later screens
        // keep offering or forcing material for it.
        if (idx == 0 && !WeaponMappingManager.isPresetCategory(category) && !category.isEmpty()) {
            // 只有当该分类尚未存在时，才加入对应的名单
            if (!DYNAMIC_MAT_CATEGORIES.contains(category) && !DYNAMIC_NO_MAT_CATEGORIES.contains(category)) {
                if (finalMat) DYNAMIC_MAT_CATEGORIES.add(category);
                else DYNAMIC_NO_MAT_CATEGORIES.add(category);
            }
        }

        // Removing the blacklist entry first means a saved mapping does not leave the item also
        // blacklisted.
        WeaponMappingManager.removeBlacklist(itemId);

        // 非预设分类启用材质时，加入材质分类列表
        if (!WeaponMappingManager.isPresetCategory(category) && finalMat) {
            ClangorConfig.INSTANCE.materialCategories.add(category);
        }

        WeaponMappingManager.addLocalMapping(itemId, category, finalMat, finalCustomMat);

        this.onClose();
    }

    private void deleteMapping() {
        String id = itemIdField.getValue().trim();
        // The category is read before the mapping is removed so it is still available for the
        // cleanup below.
        String cat = WeaponMappingManager.getMappingCategoryOnly(id);

        WeaponMappingManager.removeLocalMapping(id);
        WeaponMappingManager.removeBlacklist(id);

        if (cat != null) {
            // The category leaves both sets; if other items still use it, the next init's scan
            // registers it again.
            DYNAMIC_MAT_CATEGORIES.remove(cat);
            DYNAMIC_NO_MAT_CATEGORIES.remove(cat);

            boolean hasOther = false;
            // If no remaining entry in the config's weaponMappings uses the category, it is
            // dropped from materialCategories and the config is saved.
            for (WeaponMappingManager.MappingEntry e : ClangorConfig.INSTANCE.weaponMappings.values()) {
                if (cat.equals(e.category)) { hasOther = true; break; }
            }
            if (!hasOther) {
                ClangorConfig.INSTANCE.materialCategories.remove(cat);
                ClangorConfig.INSTANCE.save();
            }
        }
        this.onClose();
    }

    // --- CategoryListWidget Class ---
    class CategoryListWidget extends ObjectSelectionList<CategoryListWidget.Entry> {
        /**
         * Creates one entry per categoryItems index, so the list reflects categoryItems as it
         * stood when init built it.
         */
        public CategoryListWidget(Minecraft mc, int w, int h, int y0, int itemHeight) {
            super(mc, w, h, y0, itemHeight);
            for (int i = 0; i < categoryItems.size(); i++) {
                this.addEntry(new Entry(i));
            }
        }

        public void setSelectedIndex(int index) {
            // Indices outside the entry range are ignored.
            if (index < 0 || index >= this.children().size()) return;
            this.setSelected(this.children().get(index));
            // Scrolls so the selected row sits about 40 pixels below the list top.
            this.setScrollAmount(index * itemHeight - 40);
        }

        /**
         * Returns -1 when nothing is selected, which updateUI and updateButtonStates treat as no
         * category.
         */
        public int getSelectedIndex() {
            Entry e = this.getSelected();
            return e != null ? e.index : -1;
        }

        @Override
        public int getRowWidth() {
            // Rows are 12 pixels narrower than the list, leaving room for the scrollbar.
            return this.width - 12;
        }

        @Override
        protected int getScrollbarPosition() {
            return this.getRectangle().left() + this.width - 6;
        }

        /**
         * Draws an outer rectangle 2 pixels beyond the row and an inner one inset by 1, spanning
         * the list minus the 6-pixel scrollbar strip.
         */
        @Override
        protected void renderSelection(GuiGraphics graphics, int y, int rowWidth, int itemHeight, int outerColor, int innerColor) {
            int left = getX();
            int right = getX() + width - 6;
            graphics.fill(left, y - 2, right, y + itemHeight + 2, outerColor);
            graphics.fill(left + 1, y - 1, right - 1, y + itemHeight + 1, innerColor);
        }

        class Entry extends ObjectSelectionList.Entry<Entry> {
            final int index;
            Entry(int idx) { index = idx; }

            @Override
            public void render(GuiGraphics g, int i, int y, int x, int w, int h, int mx, int my, boolean hover, float pt) {
                String name = categoryItems.get(index);
                // The two sentinel keys are shown by translated prompts; every other category
                // shows its raw name.
                if (name.equals("__custom__")) name = Component.translatable("clangor.mapping_edit.custom_prompt").getString();
                if (name.equals("__blacklist__")) name = Component.translatable("clangor.mapping_edit.blacklist_prompt").getString();

                int color;
                if (CategoryListWidget.this.getSelected() == this) {
                    color = HIGHLIGHT_COLOR;
                } else if (hover) {
                    color = 0xCCCCCC;
                } else {
                    color = TEXT_COLOR;
                }

                // The unselected blacklist row is drawn in red, lighter while hovered.
                if (categoryItems.get(index).equals("__blacklist__") && CategoryListWidget.this.getSelected() != this) {
                    color = hover ? 0xFF8888 : 0xFF5555;
                }

                g.drawString(font, name, x + 5, y + 4, color);
            }

            /**
             * Selects the row, plays the button click sound and refreshes the screen, consuming
             * the click.
             */
            @Override
            public boolean mouseClicked(double mx, double my, int b) {
                CategoryListWidget.this.setSelected(this);
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));

                MappingEditScreen.this.updateUI();
                return true;
            }

            @Override
            public Component getNarration() {
                // Narration reads the stored key, so sentinels are narrated as their raw keys.
                return Component.literal(categoryItems.get(index));
            }

        }
    }

    @Override
    public void resize(Minecraft mc, int w, int h) {
        // Screen.resize rebuilds the widgets through init, so the typed id is kept here for init
        // to reload.
        savedItemId = itemIdField.getValue();
        super.resize(mc, w, h);
    }
}
