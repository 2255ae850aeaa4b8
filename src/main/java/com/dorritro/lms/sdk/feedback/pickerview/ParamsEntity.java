/*
 * Picker item pairing a numeric id and an optional config class with the text a PickerView shows.
 */
package com.dorritro.lms.sdk.feedback.pickerview;

public class ParamsEntity implements PickerView.PickerItem {
    public String codeValue;
    public int id;
    public int configClass;

    public ParamsEntity() {
    }

    @Override
    public String getText() {
        return codeValue;
    }

    public ParamsEntity( int id,String codeValue) {
        this.codeValue = codeValue;
        this.id = id;
    }
    public ParamsEntity( int id,String codeValue,int configClass) {
        this.codeValue = codeValue;
        this.id = id;
        this.configClass = configClass;
    }
    /**
     * Text-only item: id and configClass stay 0, as with the no-arg constructor.
     */
    public ParamsEntity(String codeValue) {
        this.codeValue = codeValue;
    }
}
