/*
 * Moves a Template on to its next step when an animation ends. A null template makes the end event
 * do nothing.
 */
package com.samsung.android.themedesigner.kinetic;

public class DefaultTemplateListener extends DefaultListener {

    private Template template = null;
    public DefaultTemplateListener(Template template) {
        this.template = template;
    }
    
    @Override
    public void onAnimationEnd() {
        if(template!= null)
            template.playNext();
    }
}
