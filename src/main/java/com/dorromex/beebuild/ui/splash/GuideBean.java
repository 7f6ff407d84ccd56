package com.dorromex.beebuild.ui.splash;

/**
 * Guide pictures (PublicApi/getConfig).
 */
public class GuideBean {
    private String guide_one;
    private String guide_two;
    private String guide_three;

    public String getGuide_one() { return guide_one; }
    public void setGuide_one(String guide_one) { this.guide_one = guide_one; }
    public String getGuide_two() { return guide_two; }
    public void setGuide_two(String guide_two) { this.guide_two = guide_two; }
    public String getGuide_three() { return guide_three; }
    public void setGuide_three(String guide_three) { this.guide_three = guide_three; }
}
