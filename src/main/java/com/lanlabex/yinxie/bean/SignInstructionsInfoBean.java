/*
 * Holds one HTML string, the registration instructions, read and written through a plain getter
 * and setter.
 */
package com.lanlabex.yinxie.bean;

/**
 * 报名须知
 */
public class SignInstructionsInfoBean {
    private String instruction;//html

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }
}
