// Stand-in for Forge's launcher: applies both mixin configs to game and mod classes.
package host;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
    public static void premain(String arguments, Instrumentation instrumentation) {
        MixinBootstrap.init();
        Mixins.addConfiguration("astrafieldutility.mixins.json");
        Mixins.addConfiguration("longnightguide.mixins.json");
        IMixinTransformer mixins = ((MixinHostService) MixinService.getService()).startTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> type, ProtectionDomain domain, byte[] bytes) {
                // Returning null leaves a class unchanged; unlike Forge's launcher, only classes
                // under these two package prefixes get mixins here.
                if (name == null || !name.startsWith("net/minecraft/") && !name.startsWith("cn/evtaro/")) return null;
                return mixins.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
            }
        });
    }
}
