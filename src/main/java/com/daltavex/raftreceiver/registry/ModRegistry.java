/*
 * Declares the mod's receiver and antenna blocks, their items, their block entity types and one
 * creative tab as Architectury deferred entries under the "raft_receiver" namespace. The static
 * fields only hold suppliers, and the objects inside them are built when the registers resolve
 * their entries. That is why the item, block entity and tab suppliers can call get() on suppliers
 * declared above them. register() hands all four registers over once, blocks first.
 */
package com.daltavex.raftreceiver.registry;

import com.daltavex.raftreceiver.block.AntennaBlock;
import com.daltavex.raftreceiver.block.ReceiverBlock;
import com.daltavex.raftreceiver.block.entity.AntennaBlockEntity;
import com.daltavex.raftreceiver.block.entity.ReceiverBlockEntity;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7924;

public final class ModRegistry {
    /**
     * All four registers use the "raft_receiver" namespace. Each sits on a different registry key,
     * so the same name, such as "receiver", can be reused for a block, an item and a block entity
     * type without clashing.
     */
    public static final DeferredRegister<class_2248> BLOCKS = DeferredRegister.create("raft_receiver", class_7924.field_41254);
    public static final DeferredRegister<class_1792> ITEMS = DeferredRegister.create("raft_receiver", class_7924.field_41197);
    public static final DeferredRegister<class_2591<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create("raft_receiver", class_7924.field_41255);
    public static final DeferredRegister<class_1761> CREATIVE_TABS = DeferredRegister.create("raft_receiver", class_7924.field_44688);

    /**
     * The receiver and antenna use the same builder chain and differ only in the class_3620 field
     * and the two numbers given to method_9629: 2.0 and 6.0 here, 1.5 and 4.0 for the antenna.
     */
    public static final RegistrySupplier<ReceiverBlock> RECEIVER = BLOCKS.register("receiver", () -> new ReceiverBlock(
            class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_15996)
                    .method_9629(2.0F, 6.0F)
                    .method_22488()
                    .method_50012(class_3619.field_15972)
    ));

    public static final RegistrySupplier<AntennaBlock> ANTENNA = BLOCKS.register("antenna", () -> new AntennaBlock(
            class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16005)
                    .method_9629(1.5F, 4.0F)
                    .method_22488()
                    .method_50012(class_3619.field_15972)
    ));

    /**
     * RECEIVER.get() runs inside the supplier, so the block must already be registered when the
     * item register resolves; register() therefore registers BLOCKS before ITEMS.
     */
    public static final RegistrySupplier<class_1792> RECEIVER_ITEM = ITEMS.register("receiver", () -> new class_1747(
            RECEIVER.get(),
            new class_1792.class_1793()
    ));

    public static final RegistrySupplier<class_1792> ANTENNA_ITEM = ITEMS.register("antenna", () -> new class_1747(
            ANTENNA.get(),
            new class_1792.class_1793()
    ));

    /**
     * Each block entity type is tied to one block, taken from that block's supplier, and creates
     * its entity through the constructor reference.
     */
    public static final RegistrySupplier<class_2591<ReceiverBlockEntity>> RECEIVER_BLOCK_ENTITY = BLOCK_ENTITY_TYPES.register(
            "receiver",
            () -> class_2591.class_2592.<ReceiverBlockEntity>method_20528(ReceiverBlockEntity::new, RECEIVER.get()).method_11034(null)
    );

    public static final RegistrySupplier<class_2591<AntennaBlockEntity>> ANTENNA_BLOCK_ENTITY = BLOCK_ENTITY_TYPES.register(
            "antenna",
            () -> class_2591.class_2592.<AntennaBlockEntity>method_20528(AntennaBlockEntity::new, ANTENNA.get()).method_11034(null)
    );

    /**
     * The tab's display stack is a new class_1799 of RECEIVER_ITEM, built each time the supplier
     * passed to method_47320 is called.
     */
    public static final RegistrySupplier<class_1761> CREATIVE_TAB = CREATIVE_TABS.register("raft_receiver", () -> class_1761.method_47307(class_1761.class_7915.field_41049, 0)
            .method_47321(class_2561.method_43471("itemGroup.raft_receiver"))
            .method_47320(() -> new class_1799(RECEIVER_ITEM.get()))
            .method_47317((parameters, output) -> {
                // Items are passed to the output receiver first, then antenna; a new item must get
                // its own output call here to be listed.
                output.method_45421(RECEIVER_ITEM.get());
                output.method_45421(ANTENNA_ITEM.get());
            })
            .method_47324()
    );

    /**
     * Set on the first call to register(), so later calls do not register the same deferred
     * entries a second time.
     */
    private static boolean registered;

    private ModRegistry() {
    }

    /**
     * The flag is set before any register call, so a repeat call returns at once without side
     * effects.
     */
    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        BLOCKS.register();
        ITEMS.register();
        BLOCK_ENTITY_TYPES.register();
        CREATIVE_TABS.register();
    }
}
