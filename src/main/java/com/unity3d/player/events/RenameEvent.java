/*
 * Carries three strings as given: the original name, the new name and a game path.
 */
package com.unity3d.player.events;

public class RenameEvent {
    public String orgName;
    public String newName;
    public String gamePath;
    public RenameEvent(String orgName,String newName,String gamePath)
    {
        this.orgName = orgName;
        this.newName = newName;
        this.gamePath = gamePath;
    }
}
