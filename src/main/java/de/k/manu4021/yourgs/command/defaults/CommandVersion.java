/*
 * Declares an empty class with no members or behaviour.
 */
package de.k.manu4021.yourgs.command.defaults;

public class CommandVersion{
}
