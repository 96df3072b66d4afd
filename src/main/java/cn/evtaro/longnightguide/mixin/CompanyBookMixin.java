/*
 * An empty pseudo mixin that gives the plugin CompanyGuideContent as a target to rewrite.
 */
package cn.evtaro.longnightguide.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "cn.evtaro.dwcorporate.CompanyGuideContent", remap = false)
public abstract class CompanyBookMixin {
}
