// Stand-in for another mod's guide class, whose texts the guide edition rewrites.
package cn.evtaro.dwcorporate;

public final class CompanyGuideContent {
    public static String title() { return "公司员工指南"; }
    public static String chapter(int number) { return "第" + number + "章：入职须知"; }
    public static String footer() { return "本指南归公司所有"; }
}
