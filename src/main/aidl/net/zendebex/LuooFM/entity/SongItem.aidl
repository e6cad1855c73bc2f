package net.zendebex.LuooFM.entity;

parcelable SongItem;
