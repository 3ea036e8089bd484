/*
 * Lombok-generated mutable holder for an action tag and a token, with accessors, equality and both
 * constructors.
 */
package com.bratator.user.model.command;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ConnectWebSocketCommand {
    private String actionTag;
    private String token;
}
