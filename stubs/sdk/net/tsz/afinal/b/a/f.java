package net.tsz.afinal.b.a;

/** Stand-in for the afinal display settings (obfuscated name f); the app passes only null. */
public class f {
}
