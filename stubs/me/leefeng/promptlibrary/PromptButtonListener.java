// Stand-in for promptlibrary's PromptButtonListener (me.leefeng.promptlibrary, not served).
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
